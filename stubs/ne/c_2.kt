package ne

import android.content.pm.PackageManager

/** Stand-in for a shrunk name: hands a runtime permission result to the receiver, b(granted) and a(denied). */
object c_2 {
    interface a_2 {
        fun b(list: ArrayList<String>)

        fun a(perms: List<String>)
    }

    fun b(requestCode: Int, permissions: Array<out String>, grantResults: IntArray, receiver: Any) {
        val granted = ArrayList<String>()
        val denied = ArrayList<String>()
        permissions.forEachIndexed { i, permission ->
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) granted.add(permission) else denied.add(permission)
        }
        if (receiver is a_2) {
            if (granted.isNotEmpty()) receiver.b(granted)
            if (denied.isNotEmpty()) receiver.a(denied)
        }
    }
}
