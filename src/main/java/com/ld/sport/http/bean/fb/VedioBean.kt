/*
 * Declares an empty class with no members.
 */
package com.ld.sport.http.bean.fb

class VedioBean
