package e

import android.content.Context
import id.melvatro.minimalisthousedesignmodel.App
import org.koin.core.Koin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

/** Stand-in for a shrunk name: Koin's access from an Android context; c(context).b.b(qualifier, class, parameters) gets an instance from the app's Koin module (koin-core). */
class b_2(private val koin: Koin) {
    val b: b_2 get() = this

    fun <T : Any> b(qualifier: Qualifier?, clazz: KClass<T>, parameters: ParametersDefinition?): T =
        koin.get(clazz, qualifier, parameters)

    companion object {
        fun c(context: Context) = b_2((context.applicationContext as App).koin)
    }
}
