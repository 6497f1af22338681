// Stands in for WorkManager's ConstraintTracker log tag.
package tracking

const val TAG = "PayMon-Tracker"
