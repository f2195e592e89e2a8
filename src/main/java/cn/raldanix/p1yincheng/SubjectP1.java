/*
 * Builds one interval-comparison question: a random start key plus two more keys from PKMap.PKM,
 * both above it or both below it. The constructor compares each key's distance from the start into
 * answer and queues start, first and second for playback. The getters only read back that fixed
 * state.
 */
package cn.raldanix.p1yincheng;

import android.content.Context;

import cn.raldanix.ConfigPractise;
import cn.raldanix.MySubject;
import cn.raldanix.PKMap;

import com.chengtao.pianoview.entity.AutoPlayEntity;

import java.util.Random;

/**
 * 音程识别题
 *
 */
public class SubjectP1 extends MySubject {
    private AutoPlayEntity entityStart;//起始音
    private AutoPlayEntity entityALast;//第一个音
    private AutoPlayEntity entityBLast;//第二个音
    private int            answer;//答案音程差0:相等 正数:A>B 负数:A<B

    public SubjectP1(Context context){
        Random random=new Random();

        // Draws from nextInt(MAX_SOUND), then folds the value by the range width and shifts it by
        // MIN_SOUND to get the start index X.
        int X = random.nextInt(ConfigPractise.MAX_SOUND ) % (ConfigPractise.MAX_SOUND - ConfigPractise.MIN_SOUND + 1) + ConfigPractise.MIN_SOUND;
        // Nudging X off either end matters: at X == MIN_SOUND the downward loops could only draw 0
        // and would never finish.
        if(X==ConfigPractise.MAX_SOUND)X--;
        if(X==ConfigPractise.MIN_SOUND)X++;

        entityStart = PKMap.PKM[X];
        int A = 0;
        int B = 0;

        // 0 places both keys above the start; 1 places both below it.
        int decide = random.nextInt(2);

        if(decide == 0){
            if(X + 12 < ConfigPractise.MAX_SOUND){
                // Zero is redrawn so each offset is 1..12 and never repeats the start key; A and B
                // are drawn independently, so they can be equal.
                while(A == 0){
                    A = random.nextInt(13);
                }
                while(B == 0){
                    B = random.nextInt(13);
                }
            }else {
                // Near the top the bound shrinks so X + A never passes MAX_SOUND, e.g. X =
                // MAX_SOUND - 5 allows offsets 1..5.
                while(A == 0){
                    A = random.nextInt(ConfigPractise.MAX_SOUND - X + 1);
                }
                while(B == 0){
                    B = random.nextInt(ConfigPractise.MAX_SOUND - X +1);
                }
            }

            entityALast = PKMap.PKM[X + A];
            entityBLast = PKMap.PKM[X + B];
            A= X+ A;
            B= X+ B;
        }else{
            if(X - 12 > ConfigPractise.MIN_SOUND){
                while(A == 0){
                    A = random.nextInt(13);
                }
                while(B == 0){
                    B = random.nextInt(13);
                }
            }else {
                // Mirrors the upper case, so X - A stays at or above MIN_SOUND.
                while(A == 0){
                    A = random.nextInt(X - ConfigPractise.MIN_SOUND + 1);
                }
                while(B == 0){
                    B = random.nextInt(X - ConfigPractise.MIN_SOUND +1);
                }
            }

            entityALast = PKMap.PKM[X - A];
            entityBLast = PKMap.PKM[X - B];
            A= X- A;
            B=X-B;
        }

        // A and B now hold absolute indices, so |X-A| recovers the offset: offsets 7 and 4 give 1,
        // 4 and 7 give -1, and equal offsets give 0.
        if(Math.abs(X-A) == Math.abs(X-B)){
            answer = 0;
        }else if(Math.abs(X-A) > Math.abs(X-B)){
            answer = 1;
        }else{
            answer = -1;
        }

        // The order of these calls is the playback order.
        addAutoPlayEntity(entityStart);
        addAutoPlayEntity(entityALast);
        addAutoPlayEntity(entityBLast);
    }

    public int getAnswer(){
        return answer;
    }

    public AutoPlayEntity getEntityStart(){return entityStart;}

    public AutoPlayEntity getEntityALast(){return entityALast;}

    public AutoPlayEntity getEntityBLast(){return entityBLast;}
}
