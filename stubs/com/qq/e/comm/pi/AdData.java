// Stand-in for the Tencent (GDT) ad SDK: every load answers "no ad", so no ad data is ever made.
package com.qq.e.comm.pi;

public interface AdData {
    int getAdPatternType();
}
