/*
 * Supplies the photo viewer with album pages from the server through LiveData. Every request is
 * kept in one CompositeDisposable, which onCleared empties.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.ApiService
import data.FavoriteRepository
import db.PhotoSource
import io.reactivex.disposables.CompositeDisposable
import model.Photo
import support.SchedulerProvider
import support.with
import kotlin.math.ceil

class PhotoViewModel(
    private val apiService: ApiService,
    val repository: FavoriteRepository,
    val schedulerProvider: SchedulerProvider
) : ViewModel() {

    val photos = MutableLiveData<List<Photo>>()
    val favorite = MutableLiveData<Boolean>()
    val disposables = CompositeDisposable()

    // Asks for the album's count, then for each of its pages; photos gets each page as it comes.
    fun loadPhotos(album: String) {
        disposables.add(apiService.getPhotoCount(album)
            .subscribeOn(schedulerProvider.io())
            .subscribe({ count ->
                for (page in 1..ceil(count.toDouble() / PhotoSource.perPage).toInt()) {
                    // The page id is the album name followed by the number, as in Nature2. with()
                    // delivers on the UI thread, where setting photos.value is allowed, and each
                    // page replaces the previous value.
                    disposables.add(apiService.getPhoto(PhotoSource.key, album + page)
                        .with(schedulerProvider)
                        .subscribe({ photos.value = it }, te.a_2::b))
                }
            }, te.a_2::b))
    }

    override fun onCleared() {
        disposables.clear()
    }
}
