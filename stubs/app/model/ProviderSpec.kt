// Stands in for WorkManager's WorkSpec: what the rules of ProviderFilterFlow are matched against.
package app.model

data class ProviderSpec(val providers: Set<String>)
