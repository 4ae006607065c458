/*
 * Holds one teacher's name, code, taught subjects and matching remaining hours, a day by lesson
 * busy grid, a three-dimensional full grid and a five-entry Off array. StudTeachSchedule finds a
 * free teacher by comparing subject codes, then decrements the matching hour and marks the slot
 * busy, and undoes both when a placement is rolled back.
 */
import java.io.Serializable;

public class Teacher implements Serializable {

	private static final long serialVersionUID = 9115962850948965839L;

	/**
	 * Kept aligned with the subjects array: hours[i] counts the remaining hours for subjects[i].
	 */
	private int[] hours;
	private int HoursNeaded[];
	private String ClassGrops[][];
	private String name;
	private String code;
	private String[] subjCode;
	private Subject[] subjects;
	private int nr;

	/**
	 * Five entries, so setOff accepts indexes 0 to 4 only.
	 */
	private int[] Off=new int[5];
	
	/**
	 * Five days by 24 lessons, set in the constructor.
	 */
	private boolean[][] busy;

	/**
	 * Five days by 24 lessons by up to 60 parallels, as in Schedule and StudTeachSchedule.
	 */
	private boolean[][][] full = new boolean[5][24][60];
	
	public boolean isFull(int day, int hour, int klass) {
		return full[day][hour][klass];
	}
	public void setFull(int day, int hour, int klass) {
		this.full[day][hour][klass] = true;
	}
	public void unsetFull(int day, int hour, int klass) {
		this.full[day][hour][klass] = false;
	}
	//Pagrindiniai metodai
	Teacher(){
		
		name = "";
		code = "";
		busy = new boolean[5][24];
	}
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int[] getHours() {
		return hours;
	}

	public void setHours(int[] hours) {
		this.hours = hours;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

public boolean isBusy(int i,int j) {
		return busy[i][j];
	}
	public void setBusy(int i , int j) {
		this.busy[i][j] = true;
	}
	public void unsetBusy(int i , int j) {
		this.busy[i][j] = false;
	}

	public boolean[][] getBusy() {
		return busy;
	}

	public String[] getSubjCode() {
		return subjCode;
	}

	public void setSubjCode(String[] subjCode) {
		this.subjCode = subjCode;
	}
	
	/**
	 * Must be called before setHoursNeaded(nr, hours); until then HoursNeaded is null and that
	 * call throws.
	 */
	public void allocateNeeds(int subjCount) {
		HoursNeaded = new int[subjCount];
	}

	public Subject[] getSubjects() {
		return subjects;
	}

	public void setSubjects(Subject[] subjects) {
		this.subjects = subjects;
	}

	public int[] getHoursNeaded() {
		return HoursNeaded;
	}

	public void setHoursNeaded(int[] hoursNeaded) {
		HoursNeaded = hoursNeaded;
	}
	public void setHoursNeaded(int nr,int hours) {
		HoursNeaded[nr] = hours;
	}
	
	public int getNr() {
		return nr;
	}
	public void setNr(int nr) {
		this.nr = nr;
	}
	public String[][] getClassGrops() {
		return ClassGrops;
	}
	public void setClassGrops(String[][] classGrops) {
		ClassGrops = classGrops;
	}
	public int[] getOff() {
		return Off;
	}
	public void setOff(int i, int num) {
		Off[i] = num;
	}
	
}
