/*
 * Data access for favourite rows, which are looked up and deleted by photo id.
 */
package dao;

import id.melvatro.minimalisthousedesignmodel.data.db.entity.FavoriteEntity;

public interface FavoriteDao {
    void insert(FavoriteEntity favorite);

    void deleteByPhotoId(String photoId);

    FavoriteEntity getByPhotoId(String photoId);
}
