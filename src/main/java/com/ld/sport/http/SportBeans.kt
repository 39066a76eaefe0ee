/*
 * Declares three empty classes with no members.
 */
package com.ld.sport.http

class BetBean
class ImSportCountParentBean
class ImSportEventParentBean
