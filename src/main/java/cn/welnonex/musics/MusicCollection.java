/*
 * Keeps music entries keyed by uuid in a map supplied by the caller and writes them out as JSON
 * text with a musics array. put and update both overwrite any entry that has the same uuid, so
 * each uuid appears once, and remove looks an entry up by its uuid. toString walks the map in the
 * map's own iteration order, so the array order depends on the map type.
 */
package cn.welnonex.musics;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MusicCollection {

    Map<String,Music> musics;

    public MusicCollection(Map<String,Music> musics) {
        this.musics = musics;
    }

    public void put(Music music)
    {
        musics.put(music.getUuid(),music);
    }

    public void remove(Music music) {musics.remove(music.getUuid());}

    public Music get(String uuid){ return musics.get(uuid);}

    public Map<String, Music> getMusics() {
        return musics;
    }

    public void update(Music music) {
        musics.put(music.getUuid(),music);
        Music updatedMusic = musics.get(music.getUuid());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{\"musics\":[");
        for (Iterator<Map.Entry<String, Music>> it =  musics.entrySet().iterator(); it.hasNext();  ) {
            sb.append("{");
            Map.Entry<String,Music> entry = it.next();
            String key =  entry.getKey();
            Music music = entry.getValue();
            sb.append("\"uuid\":\"");
            sb.append(music.getUuid() + "\",");
            String authorName = escape(music.getAuthorName());
            sb.append("\"authorName\":\"");
            sb.append(authorName + "\",");
            sb.append("\"picPaths\":[");
            List<String> paths =  music.getPicPaths();
            boolean addSemicolon = false;
            for(Iterator<String> it2 = paths.iterator();it2.hasNext();)
            {
                sb.append("\""+escape(it2.next())+ "\",");
                addSemicolon = true;
            }
            if(addSemicolon)
                sb.deleteCharAt(sb.length()-1);//去掉最后一个逗号
            sb.append("]},");
        }
        // Each entry ends with a comma, and this drops the last one; on an empty map the last char
        // is '[', so nothing is removed and the result is {"musics":[]}.
        if(sb.charAt(sb.length()-1) == ',')
            sb.deleteCharAt(sb.length()-1);//去掉最后一个逗号
        sb.append("]}");
        return sb.toString();
    }

    private static String escape(String s) {
        if (s == null) return null;
        // Backslashes are doubled first so that the ones added before quotes are not doubled
        // again; other control characters pass through unchanged.
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
