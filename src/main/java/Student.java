/*
 * Holds one student's class name, the remaining hours for each subject (indexed by the subject's
 * number) and a day by lesson busy grid. StudTeachSchedule decrements these hours in place and
 * marks the busy slots.
 */
import java.io.Serializable;

public class Student implements Serializable {

	private static final long serialVersionUID = 2695959749158815674L;
	private int nr;
	private String klass;
	private String name;
	private boolean[][] busy;
	/**
	 * Fixed at 27 entries, so every subject number used as an index must be below 27.
	 */
	private int[] hours=new int[27];
	Student(){
		// Five days by 24 lessons unless a lesson count is given.
		busy = new boolean[5][24];
	}
	Student(int maxlessons){
		busy = new boolean[5][maxlessons];
	}
	
	public int[] getHours() {
		return hours;
	}
	public void setHours(int[] hours) {
		this.hours = hours;
	}
	public void setHour(int index,int hour) {
		this.hours[index] = hour;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getNr() {
		return nr;
	}
	public void setNr(int nr) {
		this.nr = nr;
	}
	public boolean isBusy(int i,int j) {
		return busy[i][j];
	}
	public void setBusy(int i,int j) {
		this.busy[i][j] = true;
	}
	public void unsetBusy(int i,int j){
		this.busy[i][j] = false;
	}
	public boolean[][] getBusy() {
		return busy;
	}

	public String getKlass() {
		return klass;
	}

	public void setKlass(String klass) {
		this.klass = klass;
	}


}
