/*
 * Declares six empty classes with no members.
 */
package com.ld.sport.http.bean

class AmountInMessage
class LeagueEntity
class LeagueWrapperEntity
class MgEntity
class StatisticalEntity
class TypeBean
