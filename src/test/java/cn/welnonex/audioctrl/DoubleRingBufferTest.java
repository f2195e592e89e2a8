package cn.welnonex.audioctrl;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

public class DoubleRingBufferTest {

    @Test
    public void keepsTheNewestInOrderAndPopsTheOldest() {
        DoubleRingBuffer<Integer> ring = new DoubleRingBuffer<>(3);
        for (int i = 1; i <= 5; i++) {
            ring.push(i);
        }
        assertEquals(List.of(3, 4, 5), ring.getDataList());
        assertEquals(Integer.valueOf(3), ring.pop());
        ring.push(6);
        assertEquals(List.of(4, 5, 6), ring.getDataList());
    }

    @Test(timeout = 5000)
    public void popWaitsForThePush() throws Exception {
        DoubleRingBuffer<byte[]> ring = new DoubleRingBuffer<>(2);
        byte[] data = {1, 2};
        new Thread(() -> {
            try {
                Thread.sleep(100);
            } catch (InterruptedException ignored) {
            }
            ring.push(data);
        }).start();
        assertEquals(data, ring.pop());
    }
}
