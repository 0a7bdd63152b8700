/*
 * Holds one post entry: an id, name_category, title, image and post URLs, and a description, plus
 * a view type that is set separately. Equality and hashing depend on the id alone.
 */
package id.melvatro.webpdfreader.Model;

public class Guide {
    /**
     * Neither constructor sets this, so it stays 0 until setViewType is called.
     */
    public int viewType;
    public int id;
    public String name_category, title_post, image_url, post_url, description;

    public Guide(){}
    public Guide(int id, String name_category, String title_post, String image_url, String post_url, String description) {
        this.id = id;
        this.name_category = name_category;
        this.title_post = title_post;
        this.image_url = image_url;
        this.post_url = post_url;
        this.description = description;
    }

    /**
     * Boxes the int field, so the returned value is never null.
     */
    public Integer getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getId() {
        return id;
    }

    public String getName_category() {
        return name_category;
    }

    public String getTitle_post() {
        return title_post;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getPost_url() {
        return post_url;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Uses only id, to match equals. For id 5 the result is 31*1+5 = 36.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + id;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires an exact class match, so a subclass instance never equals a plain Guide even
        // with the same id.
        if (getClass() != obj.getClass()) {
            return false;
        }
        Guide other = (Guide) obj;
        if (id != other.id) {
            return false;
        }
        return true;
    }
}
