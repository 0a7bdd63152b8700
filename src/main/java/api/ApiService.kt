/*
 * A Retrofit interface to the photo server, giving a per-type photo count and a page of photos,
 * each as an RxJava Single.
 */
package api

import io.reactivex.Single
import model.Photo
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

// The photo server (db.PhotoSource.baseUrl).
interface ApiService {

    @GET("count/{type}")
    fun getPhotoCount(@Path("type") type: String): Single<Int>

    @GET("photos")
    fun getPhoto(@Query("key") key: String, @Query("page") pageId: String): Single<List<Photo>>
}
