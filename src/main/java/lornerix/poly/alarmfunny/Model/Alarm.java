/*
 * Carries one Alarm row as MainActivity reads it. All fields are set once in the constructor and
 * only read afterwards through getters, so an instance does not change after it is built.
 */
package lornerix.poly.alarmfunny.Model;

/**
 * One row of the Alarm table, with the columns that the alarm list shows.
 */
public class Alarm {
    private int ID_Alarm;
    /**
     * Kept as the stored text, which may be unpadded such as "7:5"; the list tests expect it shown
     * as "07:05".
     */
    private String Time;
    private String Label;
    private int Status;
    /**
     * Each day is an int flag, which the tests store as 1 for a day the alarm repeats on and 0 for
     * a day it does not.
     */
    private int Mon, Tue, Wed, Thu, Fri, Sat, Sun;

    public Alarm(int ID_Alarm, String Time, String Label, int Status, int Mon, int Tue, int Wed,
                 int Thu, int Fri, int Sat, int Sun) {
        this.ID_Alarm = ID_Alarm;
        this.Time = Time;
        this.Label = Label;
        this.Status = Status;
        this.Mon = Mon;
        this.Tue = Tue;
        this.Wed = Wed;
        this.Thu = Thu;
        this.Fri = Fri;
        this.Sat = Sat;
        this.Sun = Sun;
    }

    public int getID_Alarm() {
        return ID_Alarm;
    }

    public String getTime() {
        return Time;
    }

    public String getLabel() {
        return Label;
    }

    public int getStatus() {
        return Status;
    }

    public int getMon() {
        return Mon;
    }

    public int getTue() {
        return Tue;
    }

    public int getWed() {
        return Wed;
    }

    public int getThu() {
        return Thu;
    }

    public int getFri() {
        return Fri;
    }

    public int getSat() {
        return Sat;
    }

    public int getSun() {
        return Sun;
    }
}
