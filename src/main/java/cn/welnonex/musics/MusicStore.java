/*
 * Holds music entries in a caller-supplied map keyed by uuid and renders them as JSON text. The
 * map is not copied, so whoever built the store and any getMusics caller share it.
 */
package cn.welnonex.musics;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MusicStore {
    Map<String,Music> musics;

    public MusicStore(Map<String,Music> musics){
        this.musics=musics;
    }

    public Music getMusic(String uuid){
        return musics.get(uuid);
    }

    /**
     * Removes by uuid, so a stored entry with the same uuid goes even if it is a different object.
     */
    public void removeMusic(Music music){
        musics.remove(music.getUuid());
    }

    /**
     * Replaces any entry already stored under the same uuid.
     */
    public void putMusic(Music newMusic){
        musics.put(newMusic.getUuid(),newMusic);
        Music o=musics.get(newMusic.getUuid());
    }

    @Override
    //{"musics":[{"uuid":"uuid_value","authorName":"name_value","picPaths":["aaa","abb"]}]}
    public String toString(){
        StringBuilder sb=new StringBuilder();
        sb.append("{\"musics\":[");
        Iterator<Map.Entry<String,Music>> it = musics.entrySet().iterator();
        while (it.hasNext()) {
            sb.append("{");
            Map.Entry<String, Music> entry = it.next();
            String key = entry.getKey();
            Music music = entry.getValue();
            sb.append("\"uuid\":\"");
            sb.append(music.getUuid()+"\",");
            String authorName=escape(music.getAuthorName());
            sb.append("\"authorName\":\"");
            sb.append(authorName+"\",");
            sb.append("\"picPaths\":[");
            List<String> picPaths=music.getPicPaths();
            boolean added=false;
            // Each path gets a trailing comma; the last one is cut only if a path was written, so
            // an empty list gives [].
            for(String path:picPaths){
                sb.append("\""+escape(path)+"\",");
                added=true;
            }
            if(added){
                sb.deleteCharAt(sb.length()-1);
            }
            sb.append("]},");
        }
        // drop the trailing comma after the last entry
        if(!musics.isEmpty()){
            sb.deleteCharAt(sb.length()-1);
        }
        sb.append("]}");
        return sb.toString();
    }

    public Map<String,Music> getMusics(){
        return musics;
    }

    public void addMusic(Music music){
        musics.put(music.getUuid(),music);
    }

    /**
     * Backslashes are escaped before quotes so the backslash added for a quote is not doubled
     * again.
     */
    private static String escape(String s) {
        if (s == null) return null;
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
