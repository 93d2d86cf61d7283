/*
 * Top-level mutable variables shared by the app's screens as process-wide state: flags for which
 * add, edit or history screen is open, plus values being entered, each starting from the default
 * given here.
 */
package com.obsavik.myproductivity

var addgoal: Boolean = false
var goal:Boolean = false
var task:Boolean = false
var habit:Boolean = false
var addtask:Boolean = false
var addhabit:Boolean = false
var edittask:Boolean = false
var edithabit:Boolean = false
var editgoal:Boolean = false
var repeatevery:Int = 0
var timeleftdays:Int = 0
var timelefthours:Int = 0
var timeleftminutes:Int = 0
var timeleftseconds:Int = 0
var includetimeleft: Boolean = false
var countmorethangoal: Boolean = false
var goaltargetvalue: Int = 0
var currentvalue: Int = 0
var newname: String = ""
var repeat:Boolean = false
var reset:Boolean = false
var wastingtime:Boolean = false
var spentminutes:Int = 0
var wastingmoney:Boolean = false
var weeklyexpenses:Double = 0.0
var addon: Boolean = false
var less:Boolean = false
var changevalue:Boolean = false
var uzduotiesnr:String = "0"
/**
 * Cleared by the history screen's back button and also by the activity's back handling.
 */
var historyon: Boolean = false
