/*
 * Starts Koin when the application is created and registers the app's object graph. The graph
 * holds one Room database, a favourites repository over its favorite DAO, a Retrofit ApiService
 * using RxJava2 and Gson, a scheduler provider and two view models.
 */
package id.melvatro.minimalisthousedesignmodel

import android.app.Application
import androidx.room.Room
import api.ApiService
import data.FavoriteRepository
import db.PhotoSource
import id.melvatro.minimalisthousedesignmodel.data.db.AppDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import support.SchedulerProvider
import viewmodel.PhotoViewModel
import viewmodel.SplashViewModel

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@App)
            modules(appModule(this@App))
        }
    }

    // Not called on a device; a test run ends each application here, and the next one starts Koin again.
    override fun onTerminate() {
        stopKoin()
        super.onTerminate()
    }

    private fun appModule(app: Application) = module {
        // single makes Koin build the database file app_database once, on first use, and share it.
        single { Room.databaseBuilder(app, AppDatabase::class.java, "app_database").build() }
        single { FavoriteRepository(get<AppDatabase>().favoriteDao()) }
        single<ApiService> {
            // The base URL is read when ApiService is first requested, so a later change to
            // PhotoSource.baseUrl does not reach this instance.
            Retrofit.Builder()
                .baseUrl(PhotoSource.baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService::class.java)
        }
        single { SchedulerProvider() }
        // The three get() calls resolve by parameter type to ApiService, FavoriteRepository and
        // SchedulerProvider.
        viewModel { PhotoViewModel(get(), get(), get()) }
        viewModel { SplashViewModel(get()) }
    }
}
