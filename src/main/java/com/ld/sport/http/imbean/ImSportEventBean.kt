/*
 * Declares an empty class with one empty nested class.
 */
package com.ld.sport.http.imbean

class ImSportEventBean {
    class EventsBean
}
