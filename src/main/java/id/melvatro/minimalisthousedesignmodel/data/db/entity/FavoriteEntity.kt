package id.melvatro.minimalisthousedesignmodel.data.db.entity

// A row of the `favorite` table.
class FavoriteEntity(
    val id: Int,
    val photoId: String,
    val album: String,
    val created: String,
    val path: String,
    val thumb: String
)
