package data

import dao.FavoriteDao
import id.melvatro.minimalisthousedesignmodel.data.db.entity.FavoriteEntity
import io.reactivex.Single
import model.Photo

// The favourite photos, kept in the database's `favorite` table.
class FavoriteRepository(private val favoriteDao: FavoriteDao) {

    fun addFavorite(photo: Photo) {
        favoriteDao.insert(FavoriteEntity(0, photo.id, photo.album, photo.created, photo.url, photo.thumb))
    }

    fun deleteFavorite(photo: Photo) {
        favoriteDao.deleteByPhotoId(photo.id)
    }

    // Fails when the photo is not a favourite.
    fun getFavoriteById(id: String): Single<FavoriteEntity> = Single.fromCallable {
        favoriteDao.getByPhotoId(id) ?: throw NoSuchElementException("No favourite $id")
    }
}
