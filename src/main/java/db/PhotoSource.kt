package db

object PhotoSource {
    // The photo server; by default the stand-in server of stubs/ on this machine.
    var baseUrl = "http://127.0.0.1:8080/"
    var categories = listOf("Nature", "City")
    const val perPage = 2
    const val key = "stand-in-key"
}
