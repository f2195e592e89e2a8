/*
 * Writes one AudioFileInfo through the FileItem DAO of the application's greenDAO session, reads
 * it back by path and checks every column, then checks that a path with no row yields null.
 */
package cn.zhiyin.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.welnonex.exctractor.AudioFileInfo;
import cn.zhiyin.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DaoTest {

    private final DaoSession session = ((MyApplication) RuntimeEnvironment.getApplication()).getDaoSession();

    @Test
    public void fileItemKeepsEveryColumn() {
        FileItemDao dao = session.getFileItemDao();
        AudioFileInfo info = new AudioFileInfo(null, 2048L, "a.mp4", true, 7, 9000L, "50%", true, "/v/a.mp4");
        dao.insert(info);
        // Clears the DAO's identity scope so the query below builds a new object from the stored
        // row instead of returning info itself.
        dao.detachAll();

        AudioFileInfo loaded = dao.queryBuilder().where(FileItemDao.Properties.Path.eq("/v/a.mp4")).unique();
        assertEquals(info.getRecordId(), loaded.getRecordId());
        assertEquals(2048L, loaded.getSize());
        assertEquals("a.mp4", loaded.getName());
        assertTrue(loaded.isSelected());
        assertEquals(7, loaded.getStatus());
        assertEquals(9000L, loaded.getDuration());
        assertEquals("50%", loaded.getTag());
        assertTrue(loaded.isDone());
        // unique() gives null when no row matches the path.
        assertNull(dao.queryBuilder().where(FileItemDao.Properties.Path.eq("/v/b.mp4")).unique());
    }
}
