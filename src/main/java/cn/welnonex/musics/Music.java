/*
 * Holds one music entry: a uuid, an author name, and an ordered list of picture paths edited in
 * place; getPicPaths returns the live list, not a copy.
 */
package cn.welnonex.musics;

import java.util.ArrayList;
import java.util.List;

public class Music {

    private String uuid;
    private String authorName = "Unknown";//默认名字是“Unknown”
    List<String> picPaths = new ArrayList<>();


    public void addPicPath(String path){
        picPaths.add(path);
    }

    public void clearPicPaths(){picPaths.clear();}

    public void removePicPath(String path){picPaths.remove(path);}

    public String getAuthorName() {
        return authorName;
    }

    public List<String> getPicPaths() {
        return picPaths;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Removes only the first match of src and, only if one was found, appends dst at the end
     * rather than at src's old position.
     */
    public void replacePicPath(String src, String dst) {
        if(picPaths.remove(src))
            picPaths.add(dst);
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void addPicPaths(List<String> picPaths) {
       this.picPaths.addAll(picPaths);
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
