package app.style

/** A status as the history shows it: its label and the colour it is drawn in. */
data class StatusStyle(val label: String, val color: Int)
