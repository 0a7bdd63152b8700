package id.melvatro.minimalisthousedesignmodel

import android.app.Application
import androidx.room.Room
import api.ApiService
import data.FavoriteRepository
import db.PhotoSource
import id.melvatro.minimalisthousedesignmodel.data.db.AppDatabase
import org.koin.core.Koin
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import support.SchedulerProvider
import viewmodel.PhotoViewModel
import viewmodel.SplashViewModel

class App : Application() {

    lateinit var koin: Koin

    override fun onCreate() {
        super.onCreate()
        koin = koinApplication { modules(appModule(this@App)) }.koin
    }

    private fun appModule(app: Application) = module {
        single { Room.databaseBuilder(app, AppDatabase::class.java, "app_database").build() }
        single { FavoriteRepository(get<AppDatabase>().favoriteDao()) }
        single<ApiService> {
            Retrofit.Builder()
                .baseUrl(PhotoSource.baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService::class.java)
        }
        single { SchedulerProvider() }
        factory { PhotoViewModel(get(), get(), get()) }
        factory { SplashViewModel(get()) }
    }
}
