package adformat;

/**
 * A music library category (greenDAO entity, table CATEGORY): its name and its entries as the JSON
 * that MusicCollection writes.
 */
public class Category {

    private Long id;
    private String name;
    private String musicsJson;

    public Category(Long id, String name, String musicsJson) {
        this.id = id;
        this.name = name;
        this.musicsJson = musicsJson;
    }

    public Category() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMusicsJson() {
        return musicsJson;
    }

    public void setMusicsJson(String musicsJson) {
        this.musicsJson = musicsJson;
    }
}
