/*
 * Score record whose accuracy is fixed at construction as the truncated whole-number percentage of
 * correct over total, e.g. 2 of 3 gives 66.
 */
package cn.welnonex.fragment3;

/** 练习成绩条目：名称、题目总数、正确数及正确率（百分比）
 *
 */
public class ScoreItem {
    private String name;
    private int total;
    private int correct;
    private int accuracy;

    public ScoreItem(String name, int total, int correct) {
        this.name = name;
        this.total = total;
        this.correct = correct;
        // Avoids a float division by zero, whose NaN or infinity would not cast to a meaningful
        // percentage.
        if (total==0){
            accuracy = 0;
        }else{
            accuracy = (int) (correct/(total*1.0f) *100);
        }
    }

    public int getAccuracy() {
        return accuracy;
    }

    public int getCorrect() {
        return correct;
    }

    public String getName() {
        return name;
    }

    public int getTotal() {
        return total;
    }
}
