/*
 * Holds a weekly timetable as parallel arrays indexed by day (five days are used), lesson (lpd per
 * day) and parallel slot, which the constructor fills from StudTeachSchedule, checks for double
 * bookings and writes out as XML files under folder. One lesson is a single slot shared across
 * SubjectSchedule, TeacherSchedule, StudentSchedule, GroupSchedule, StudentCount and placeholder.
 * moveTeacher and unSet keep those arrays in step with the busy flags on the Teacher and Student
 * objects. countPenalty scores the timetable as a weighted sum of teacher gaps, student gaps,
 * lessons on teachers' off days and lessons beyond a daily limit per parallel. FindBestFill,
 * FreeDay and findBestPoint try moves, score each one and reverse it with UnDoMove, which only
 * reverses the latest moveTeacher call.
 */
import java.io.File;
import java.io.Serializable;

public class Schedule implements Serializable {
	private static final long serialVersionUID = -2456493396322851990L;
	private Subject[][][] SubjectSchedule;
	/**
	 * Indexed [day][lesson][parallel]; a null entry marks a free slot, which moveTeacher,
	 * testMoveTeacher, findTeachWindow and the XML writers test for.
	 */
	private Teacher[][][] TeacherSchedule;
	/**
	 * Adds a fourth index for the students in the slot; testMoveTeacher, testSwitchTeacher and
	 * getGroups bound it by TL.getMaxPerGroup(), the other methods by the row length.
	 */
	private Student[][][][] StudentSchedule;
	/**
	 * Semicolon-joined classes of each slot's students, built by getGroups.
	 */
	private String[][][] GroupSchedule;
	/**
	 * Moved along with the lesson by moveTeacher, zeroed by unSet and printed by
	 * printSubjGroupsXML.
	 */
	private int[][][] StudentCount;
	/**
	 * True where a lesson occupies the slot; overMaxLimit counts these per day and parallel.
	 */
	private boolean [][][] placeholder;
	/**
	 * Prefix of every output path, joined without a separator, so it needs a trailing separator
	 * for the files to land inside the directory the constructor creates.
	 */
	private String folder;
	/**
	 * Transient, like TL, so neither is restored when a Schedule is deserialized; testMoveTeacher,
	 * testSwitchTeacher and getGroups read TL.
	 */
	private transient ScheduleData data;
	private int lpd = 24; // lessons Per Day
	/**
	 * Number of parallel slots scanned for each day and lesson.
	 */
	private int maxClasses = 60;
	private transient StudTeachSchedule TL;
	/**
	 * Busy flags on these objects are what teachWindow, studWindow, countOff, findTeachWindow and
	 * findAnyFill read.
	 */
	private Teacher[] teachers;
	private Student[] students;
	/**
	 * Set by moveTeacher for UnDoMove; these hold the caller's Point objects themselves, not
	 * copies.
	 */
	private Point lastFrom;
	private Point lastTo;
	/**
	 * Used by clone, which then sets the fields itself.
	 */
	Schedule() {
	}
	/**
	 * Order matters here: getGroups must run after the arrays are taken from TL and before
	 * printGroupsXML, and each directory is created before the per-student and per-teacher files
	 * are written into it.
	 */
	Schedule(String Path, int MaxClass, String folder) {
		this.folder = folder;
		maxClasses = MaxClass;
		data = new ScheduleData(Path);
		teachers = data.getTeachers();
		students =  data.getStudents();
		System.out.println("Data ready... Compiling Initial Schedule ");
		TL = new StudTeachSchedule(data, lpd, maxClasses);
		SubjectSchedule = TL.getSubjectSchedule();
		TeacherSchedule = TL.getTeacherSchedule();
		StudentSchedule = TL.getStudentSchedule();
		GroupSchedule = TL.getGroupSchedule();
		StudentCount = TL.getStudentCount();
		placeholder = TL.getPlaceholder();
		System.out.println("Compiling Complete ... ");
		getGroups();
		File file = new File(folder);
		if(file.mkdir()) {
			System.out.println("Dir "+folder+" Created");
		}
		else {
			System.out.println(folder+" NOT Created OR it already  Exists");
		}
		System.out.print("Testing Teachers: ");
		// The tests only report; a failed check does not stop the constructor.
		if(testTeach()) {System.out.println("Pass");} else {System.out.println("Fail");}
		System.out.print("Testing Students: ");
		if(testStud()) {System.out.println("Pass");} else {System.out.println("Fail");}
		System.out.println("Parsing results ...");
		printGroupsXML();
		printSubjectsXML();
		printTeachersXML();
		printSubjGroupsXML(null);
		// Joined to folder without a separator, as with the other outputs.
		File f = new File(folder+"students_initial");
		if(f.mkdir()) {
			System.out.println(folder+"students Created");
		}
		else {
			System.out.println(folder+"/students NOT Created OR it already  Exists");
		}
		for(int i = 0; i < data.getStudents().length; i++)
		{
			printStudentXML(data.getStudents()[i], "students_initial");
		}
		f = new File(folder+"teachers_initial");
		if(f.mkdir()) {
			System.out.println(folder+"/teachers Created");
		}
		else {
			System.out.println(folder+"/teachersNOT Created OR it already Exists");
		}
		for(int i = 0; i < data.getTeachers().length; i++)
		{
			printTeacherXML(data.getTeachers()[i], "teachers_initial");
		}
		System.out.println("Parse Complete... ");
		System.out.println("Initial  Schedule Process Complete...");
	}

	public boolean isBeforeLast(int teach, Point wind) {
		// True when the teacher is busy in the lesson right after wind and free in the one after
		// that, e.g. wind at lesson 3 with lesson 4 busy and lesson 5 free.
		if(teachers[teach].isBusy(wind.getX(), wind.getY()+1)&&!teachers[teach].isBusy(wind.getX(), wind.getY()+2))
			return true;
		else
		return false;
	}
	public boolean testMoveTeacher(Point from, Point to)
	{
		// Starts true only if the target day and lesson has an empty parallel; the checks below
		// can only turn it false, so a full target always fails. The target's z is not consulted.
		boolean ret = false;
		for(int i = 0; i < maxClasses; i++)
		{
			if(TeacherSchedule[to.getX()][to.getY()][i]==null)
			{
				ret = true;
			}
		}
		// Needs a lesson at from; its teacher must be free at the target time.
		if(TeacherSchedule[from.getX()][from.getY()][from.getZ()].isBusy(to.getX(), to.getY()))
		{ret = false; return ret;}
		
		// Any student in the source slot who is busy at the target time refuses the move; the loop
		// goes on but cannot set ret back to true.
		for(int i = 0; i < TL.getMaxPerGroup(); i++)
		{
			if(StudentSchedule[from.getX()][from.getY()][from.getZ()][i]!=null && StudentSchedule[from.getX()][from.getY()][from.getZ()][i].isBusy(to.getX(), to.getY()))
			{ret = false;}
		}
		return ret; 
	}
	/**
	 * Moves the lesson at from into to's parallel when it is empty, else into the first empty
	 * parallel of to's day and lesson, overwriting to's z with that index. from and the chosen
	 * target are saved as lastFrom and lastTo so UnDoMove can reverse the move, and lastFrom is
	 * saved even when the move is refused.
	 */
	public boolean moveTeacher(Point from, Point to)
	{
		lastFrom = from;
		// A null or non-point target is refused before lastTo is updated, so a following UnDoMove
		// would use the previous lastTo.
		if(to!=null&&to.isPoint())
		{
			int day = to.getX();
			int lesson = to.getY();
			int parallel = -1;
			boolean flag = true;
			// flag stays true until the first empty parallel is found, so parallel ends up as the
			// lowest free index.
			for(int i = 0; i < maxClasses; i++)
			{
				if(TeacherSchedule[day][lesson][i]==null&&flag) {flag=false;parallel = i;}
			}
			if(!flag&&to.getZ()>=0&&TeacherSchedule[day][lesson][to.getZ()]==null) {parallel = to.getZ();}
			to.setZ(parallel);
			lastTo = to;
			if(flag) { System.out.println("Imposible to move"); return false;}
			int fromd = from.getX();
			int froml = from.getY();
			int fromp = from.getZ();
			if(TeacherSchedule[fromd][froml][fromp] == null&&TeacherSchedule[day][lesson][parallel].isBusy(day, lesson))
			{ System.out.println("Imposible to move"); return false;}
			// The target is filled from the source before unSet(from) empties the source, so these
			// copies must come before that call.
			TeacherSchedule[day][lesson][parallel] = TeacherSchedule[fromd][froml][fromp]; 
			TeacherSchedule[day][lesson][parallel].setBusy(day, lesson);
			// Copies every student cell, nulls included, so the target row matches the source row.
			for(int i = 0; i < StudentSchedule[day][lesson][parallel].length; i++)
			{
				StudentSchedule[day][lesson][parallel][i] = StudentSchedule[fromd][froml][fromp][i];
				if(StudentSchedule[day][lesson][parallel][i]!=null &&!StudentSchedule[day][lesson][parallel][i].isBusy(day, lesson))
				StudentSchedule[day][lesson][parallel][i].setBusy(day, lesson);
			}
			SubjectSchedule[day][lesson][parallel] = SubjectSchedule[fromd][froml][fromp];
			StudentCount[day][lesson][parallel] = StudentCount[fromd][froml][fromp];
			GroupSchedule[day][lesson][parallel] = GroupSchedule[fromd][froml][fromp];
			setPlaceholder(to);
			unSet(from);
		}
		else {return false;}
		return true;
	}
	/**
	 * Moves the last moved lesson back by swapping lastTo and lastFrom; moveTeacher puts it back in
	 * its original parallel, which the move left empty.
	 */
	public boolean UnDoMove()
	{
		boolean ret = false;
		ret = moveTeacher(lastTo, lastFrom);
		return ret;
	}
	/**
	 * Expects a lesson at point: clears the busy flag of its teacher and students for that day and
	 * lesson, then empties the slot in every array and in placeholder.
	 */
	public void unSet(Point point) {
		int day = point.getX();
		int lesson = point.getY();
		int parallel = point.getZ();
		TeacherSchedule[day][lesson][parallel].unsetBusy(day, lesson);
		TeacherSchedule[day][lesson][parallel] =null; 
		for(int i = 0; i < StudentSchedule[day][lesson][parallel].length; i++)
		{
			if(StudentSchedule[day][lesson][parallel][i]!=null) {
			StudentSchedule[day][lesson][parallel][i].unsetBusy(day, lesson);
			StudentSchedule[day][lesson][parallel][i] = null;}
		}
		SubjectSchedule[day][lesson][parallel] =null;
		StudentCount[day][lesson][parallel] = 0;
		GroupSchedule[day][lesson][parallel] =null;
		unsetPlaceholder(point);
	}
	public boolean testSwitchTeacher(Point from, Point to)
	{
		// Checks both directions of a swap: each slot's teacher and students must be free at the
		// other slot's time. Both slots must hold a lesson, and nothing is moved.
		boolean ret = true;
		if(TeacherSchedule[from.getX()][from.getY()][from.getZ()].isBusy(to.getX(), to.getY()))
		{ret = false; return ret;}
		if(TeacherSchedule[to.getX()][to.getY()][to.getZ()].isBusy(from.getX(), from.getY()))
		{ret = false;return ret;}
		
		for(int i = 0; i < TL.getMaxPerGroup(); i++)
		{
			if(StudentSchedule[from.getX()][from.getY()][from.getZ()][i]!=null && StudentSchedule[from.getX()][from.getY()][from.getZ()][i].isBusy(to.getX(), to.getY()))
			{ret = false;}
			if(StudentSchedule[to.getX()][to.getY()][to.getZ()][i]!=null && StudentSchedule[to.getX()][to.getY()][to.getZ()][i].isBusy(from.getX(), from.getY()))
			{ret = false;}			
		}
		return ret; 
	}
	/**
	 * Counts free lessons that lie between two busy lessons on the same day, summed over all
	 * teachers and five days. For example, a day busy at lessons 1 and 4 gives 2. The busy lesson
	 * that closes a gap can open the next one, so temp starts again from 0 there.
	 */
	public int teachWindow()
	{
		int ret = 0;
		boolean inBusy = false, outBusy= false, inAgain = false;
		int tempCount = 0, temp= 0;
		for(int teach = 0; teach < teachers.length; teach++)
		{
			for(int day = 0; day < 5; day++)
			{ 
				inBusy = false; outBusy= false; inAgain = false;
				temp = 0;
				for(int lesson = 0; lesson  < lpd; lesson++)
				{
					if(teachers[teach].isBusy(day, lesson))
					{inBusy = true;}
					if(inBusy&&!teachers[teach].isBusy(day, lesson)) {
						temp+=1;
						outBusy = true;}
					if(outBusy&&teachers[teach].isBusy(day, lesson))
					{inAgain = true;}
					if(inBusy&&outBusy&&inAgain)
					{
						tempCount += temp;
						outBusy = false; inAgain = false; temp = 0;
					}
				}
			}
		}
		ret = tempCount;
		return ret;
	}
	public Point findTeachWindow(int teach)
	{
		// Each gap found overwrites ret, so the result is the last gap of the latest day that has
		// one. At the busy lesson that closes a gap, lesson-1 is the gap's last free lesson: busy
		// at 1 and 4 gives lesson 3.
		Point ret = new Point(-1,-1,-1);
		for(int day = 0; day < 5; day++)
			{ 
				boolean inBusy = false, outBusy= false, inAgain = false;
				for(int lesson = 0; lesson  < lpd; lesson++)
				{
					if(teachers[teach].isBusy(day, lesson))
					{inBusy = true;}
					if(inBusy&&!teachers[teach].isBusy(day, lesson)) {
						outBusy = true;}
					if(outBusy&&teachers[teach].isBusy(day, lesson))
					{inAgain = true;}
					if(inBusy&&outBusy&&inAgain)
					{
						ret.setPoint(day,lesson-1,0);
						outBusy = false; inAgain = false;
					}
				}
			}
		// z becomes the lowest empty parallel at that time, or -1 when none is found.
		boolean flag = false;
		for(int i = 0; i < maxClasses; i++)
		{
			if(ret.isPoint()&&TeacherSchedule[ret.getX()][ret.getY()][i]==null&&!flag)
			{
				ret.setZ(i);
				flag = true;
			}
		}
		if(!flag) { ret.setZ(-1);}
		return ret;
	}
	public Point findWindFill(Point wind, int teach)
	{
		Point ret = new Point();
		Point fill = new Point();
		boolean test = false;
		// For each day it tries the teacher's last lesson, then the first, as a target for the
		// lesson at wind; once a test passes no further points are tried, so the earliest passing
		// day wins, and with none an empty Point is returned.
		for(int day = 0; day < 5; day++)
		{
			if(!test)
			{
				fill = getLastLesson(teach, day);
				test = testMoveTeacher(wind,fill);
			}
				if(!test)
			{
				fill = getFirstLesson(teach, day);
				test = testMoveTeacher(wind,fill);
			}
		}
		if(test)
		{
			ret = fill;
		}
		return ret;
	}
public Point[] findAnyFill(Point wind, int teach)
{	
		// Sizes the result by the teacher's busy lessons, then collects the slots whose teacher
		// has the same name, with lessons in the outer loop and days in the inner one, so points
		// come ordered by lesson first.
		int temp = 0;
		for(int day = 0; day < 5; day++)
		{
			for(int lesson = 0; lesson < lpd; lesson++)
			{
				if(teachers[teach].isBusy(day, lesson))
				{
					temp++;
				}
			}
		}
		Point[] ret = new Point[temp];
		temp = 0;
		for(int lesson = 0; lesson  < lpd; lesson++)
		{
			for(int day = 0; day < 5; day++)
			{
				if(teachers[teach].isBusy(day, lesson))
				{
					for(int parallel = 0; parallel < maxClasses; parallel++)
					{
						if(TeacherSchedule[day][lesson][parallel]!=null &&TeacherSchedule[day][lesson][parallel].getName().equals(teachers[teach].getName()))
						{
							ret[temp] = new Point(day,lesson,parallel);
							temp++;
						}
					}
				}
			}
		}
		return ret;	
}
public Point FindBestFill(Point wind, int teach, Penalty pen)
{
	// Each candidate is moved into wind, scored and moved back; only a strictly lower penalty
	// replaces the best, so among equal scores the first candidate is kept, and with no
	// improvement an empty Point is returned.
	Point[] points = findAnyFill(wind,teach);
	int Penalty = countPenalty(pen);
	int CurPenalty = 0;
	int best = -1;
	for(int i = 0; i < points.length; i++)
	{
		if(testMoveTeacher(points[i],wind))
		{
			
			boolean flag = moveTeacher(points[i],wind);
			CurPenalty = countPenalty(pen);
			if(CurPenalty < Penalty)
					{
						best =i;
						Penalty = CurPenalty;
					}
			// Undoing only after a completed move returns the schedule to its state before this
			// candidate.
			if(flag) {UnDoMove();}
		}
	}
	if(best==-1) {return new Point();}
	return points[best];
}
	public int countOff()
	{
		int ret = 0;
		for(int i = 0; i < teachers.length;i++)
		{
			int[] off = teachers[i].getOff();
			int count = 0;
			for(int k = 0; k < off.length; k++)
			{
				if(off[k]!=0)
				{
					for(int lesson = 0; lesson < lpd; lesson++)
					{
						if(teachers[i].isBusy(off[k]-1, lesson))
						{
							count++;
						}
					}
				}
			}
			ret+=count;
		}
		return ret;
	}
	public void FreeDay(int teach, Point err, Penalty pen)
	{
		// Sets err's z to the parallel at err's day and lesson whose teacher number equals teach;
		// with several matches the last one wins.
		for(int i = 0; i < maxClasses;i++)
		{
			if(TeacherSchedule[err.getX()][err.getY()][i]!=null &&TeacherSchedule[err.getX()][err.getY()][i].getNr()==teach)
			{
				err.setZ(i);
			}
		}
		int fillCount = 0;
		// First pass counts the free slots on the other days where err's teacher and all of err's
		// students are free; this is at least as many as the second pass collects, since that pass
		// takes one slot per lesson at most.
		for(int day = 0; day < 5; day++)
		{
			if(day != err.getX())
			{
				for(int lesson=0; lesson < lpd; lesson++)
				{
					for(int parallel=0;parallel<maxClasses;parallel++)
					{
						boolean flag = false;
						for(int i = 0; i < StudentSchedule[day][lesson][parallel].length;i++)
						{
							if(StudentSchedule[err.getX()][err.getY()][err.getZ()][i]!=null&&StudentSchedule[err.getX()][err.getY()][err.getZ()][i].isBusy(day, lesson))
							{
								flag = true;
							}
						}
						if(!TeacherSchedule[err.getX()][err.getY()][err.getZ()].isBusy(day, lesson)
						 &&	!flag
						 && TeacherSchedule[day][lesson][parallel]==null)
							fillCount++;
					}
				}
			}
		}
		Point[] fill = new Point[fillCount];
		fillCount = 0;
		// Second pass takes only the lowest fitting parallel of each lesson, so fill may end in
		// null entries, which findBestPoint skips.
		for(int day = 0; day < 5; day++)
		{
			if(day != err.getX())
			{
				int n = 0;
				for(int lesson=0; lesson < lpd; lesson++)
				{
					boolean Lflag = false;
					for(int parallel=0;parallel<maxClasses;parallel++)
					{
						boolean flag = false;
						for(int i = 0; i < StudentSchedule[day][lesson][parallel].length;i++)
						{
							if(StudentSchedule[err.getX()][err.getY()][err.getZ()][i]!=null&&StudentSchedule[err.getX()][err.getY()][err.getZ()][i].isBusy(day, lesson))
							{
								flag = true;
							}
						}
						if(!TeacherSchedule[err.getX()][err.getY()][err.getZ()].isBusy(day, lesson)
						 &&	!flag
						 && TeacherSchedule[day][lesson][parallel]==null) {
							fill[fillCount] =new Point();
							fill[fillCount].setPoint(day, lesson, parallel);
							fillCount ++;
							break;
						}
						else
						{
							Lflag = true;
						}
					}
					// n counts lessons where parallel 0 fitted at once; after three such lessons
					// the rest of that day is skipped.
					if(!Lflag)
					{
						n++;
					}
					if(n > 2) { break;}
				}
			}
		}
		findBestPoint(err,fill,pen);
	}
	public void findBestPoint(Point err, Point[] fill, Penalty pen)
	{
		// Each candidate is moved to, scored and undone; a score no higher than the best so far
		// replaces it, so among ties the last candidate wins. err stays the source each time
		// because UnDoMove puts the lesson back at err's slot.
		int Penalty = countPenalty(pen);
		int CurPenalty = Penalty;
		int bestFill = -1;
		for(int j = 0; j < fill.length; j++)
		{
			if(fill[j] !=null&&fill[j].isPoint()) {
				moveTeacher(err, fill[j]);
				CurPenalty = countPenalty(pen);
				if(CurPenalty>Penalty)
				{UnDoMove();}
				else 
				{ 
					UnDoMove(); 
					Penalty= CurPenalty;
					bestFill = j;
				}
			}
		}
		// The best move is applied, and the final check reverses the latest move if the score ends
		// above the best one recorded.
		if(bestFill!=-1) {moveTeacher(err, fill[bestFill]);}
		CurPenalty = countPenalty(pen);
		if(CurPenalty>Penalty)
		{UnDoMove();}
	}
	public int countPenalty(Penalty pen)
	{
		// Weighted sum of the four counts: for example 2 teacher gaps, 5 student gaps, 1 off-day
		// lesson and 0 excess with weights 3, 1, 10 and 5 give 6+5+10+0 = 21.
		return (teachWindow()*pen.getPTeach()+studWindow()*pen.getPStud()+countOff()*pen.getPOff()+overMaxLimit(pen.getMaxLimit())*pen.getPMax());
	}
	public int overMaxLimit(int maxLimit)
	{
		int ret = 0;
		for(int day = 0; day < 5; day++)
		{
			for(int parallel = 0; parallel < maxClasses; parallel++)
			{
				int temp = 0;
				for(int lesson = 0; lesson < lpd; lesson++)
				{
					Point point = new Point(day,lesson,parallel);
					if(isPlaceholder(point))
					{temp++;}
					
				}
				if(temp-maxLimit>0)
				{
					ret+=temp-maxLimit;
				}
			}
		}
		return ret;
	}
	public Point getLastLesson(int teach, int day)
	{
		Point ret = new Point();
		for(int lesson = 0; lesson < lpd; lesson++)
		{
			for(int parallel = 0; parallel < maxClasses; parallel++)
			{
				if(TeacherSchedule[day][lesson][parallel]!=null &&TeacherSchedule[day][lesson][parallel].getNr()==teach&&teachers[teach].isBusy(day, lesson))
				{
					ret.setPoint(day, lesson, parallel); 
				}
			}
		}
		return ret;
		
	}
	public Point getFirstLesson(int teach, int day)
	{
		Point ret = new Point();
		boolean in = false;
		for(int lesson = 0; lesson < lpd; lesson++)
		{
				if(teachers[teach].isBusy(day, lesson)&&!in)
				{
					ret.setPoint(day,lesson,0); 
					in = true;
				}
		}
		return ret;
		
	}
	public int studWindow()
	{
		int ret = 0;
		boolean inBusy = false, outBusy= false, inAgain = false;
		int tempCount = 0, temp= 0;
		// The same gap count as teachWindow, over students.
		for(int stud = 0; stud < students.length; stud++)
		{
			for(int day = 0; day < 5; day++)
			{ 
				inBusy = false; outBusy= false; inAgain = false;
				temp = 0;
				for(int lesson = 0; lesson  < lpd; lesson++)
				{
					if(students[stud].isBusy(day, lesson))
					{inBusy = true;}
					if(inBusy&&!students[stud].isBusy(day, lesson)) {
						temp+=1;
						outBusy = true;
					}
					if(outBusy&&students[stud].isBusy(day, lesson))
					{inAgain = true;}
					if(inBusy&&outBusy&&inAgain)
					{
						tempCount += temp;
						outBusy = false; inAgain = false;  temp = 0;
					}
				}
			}
		}
		ret = tempCount;
		return ret;
	}
	public boolean testTeach()
	{
		// A teacher found by name in more than one parallel of the same day and lesson is a double
		// booking and makes the result false; teachers sharing a name are counted together.
		boolean ret = true;
		for(int day = 0; day < 5; day++) {
			for(int lesson = 0; lesson < lpd; lesson++)
			{
				for(int teach = 0; teach < teachers.length; teach++)
				{
					int count = 0;
					for(int i = 0; i < maxClasses; i++)
					{
						if(TeacherSchedule[day][lesson][i]!= null &&teachers[teach].getName().equals(TeacherSchedule[day][lesson][i].getName()))
							{
								count++;
							}
					}
					if(count>1){ ret = false;}
				}	
			}
		}
		return ret;
	}

	public boolean testStud()
	{
		// Same check for students, counting name matches over all parallels and student cells of
		// each day and lesson.
		boolean ret = true;
		for(int day = 0; day < 5; day++) {
			for(int lesson = 0; lesson < lpd; lesson++)
			{
				for(int stud = 0; stud < students.length; stud++)
				{
					int count = 0;
					for(int i = 0; i < maxClasses; i++)
					{
						for(int j = 0; j < StudentSchedule[day][lesson][i].length; j++)
						{
							if(StudentSchedule[day][lesson][i][j]!= null &&students[stud].getName().equals(StudentSchedule[day][lesson][i][j].getName()))
							{count++;}
						}
					}
					if(count>1){ ret = false;}
				}	
			}
		}
		return ret;
	}
			
			
		
	/**
	 * Prints each lesson's parallels only up to the first empty one, while the XML writers scan
	 * all maxClasses slots.
	 */
	public void printSubjectsScreen() {
	for(int a = 0; a < 5; a++) {
		System.out.println("========================================= "+(a+1)+"-dienis ========");
		for(int b = 0; b < lpd; b++) {
			System.out.println("------------------------------ "+(b+1)+"-oji pamoka ----");
			for(int c = 0; SubjectSchedule[a][b][c]!= null; c++) {
				
				if(SubjectSchedule[a][b][c]!= null)
					System.out.print(SubjectSchedule[a][b][c].getSubjCode()+"; ");
				}
					System.out.println();
				}
			}
		}
	public void printSubjectsXML() {
		// Each day gets an empty row and a label row numbered from 1, then one row per lesson
		// holding its label and the subject codes of occupied parallels.
		XmlFileOut tvark = new XmlFileOut(folder+"Subjects.xml");
		for(int a = 0; a < 5; a++) {
			tvark.startRow();
			tvark.addTag("");
			tvark.endRow();
			tvark.startRow();
			tvark.addTag((a+1)+"-dienis");
			tvark.endRow();
			for(int b = 0; b < lpd; b++) {
				tvark.startRow();
				tvark.addTag((b+1)+"-oji pamoka");
				for(int c= 0; c < maxClasses; c++) {
				if(SubjectSchedule[a][b][c]!= null)
				tvark.addTag(SubjectSchedule[a][b][c].getSubjCode());
				}
				tvark.endRow();
			}
		}
		
		tvark.close();
	}		
	

	/**
	 * Stops at the first parallel with no group string and prints a group only where a teacher is
	 * set.
	 */
	public void printGroupsScreen() {
	for(int a = 0; a < 5; a++) {
		System.out.println("========================================= "+(a+1)+"-dienis ========");
		for(int b = 0; b < lpd; b++) {
			System.out.println("------------------------------ "+(b+1)+"-oji pamoka ----");
			for(int c = 0; GroupSchedule[a][b][c]!= null; c++) {
				
				if(TeacherSchedule[a][b][c]!= null)
					System.out.print(GroupSchedule[a][b][c]+"; ");
				}
					System.out.println();
				}
			}
		}
	public void printGroupsXML() {
		// Group strings are written only for slots with a teacher, the same test for a free slot
		// used elsewhere.
		XmlFileOut tvark = new XmlFileOut(folder+"Groups.xml");
		for(int a = 0; a < 5; a++) {
			tvark.startRow();
			tvark.addTag("");
			tvark.endRow();
			tvark.startRow();
			tvark.addTag((a+1)+"-dienis");
			tvark.endRow();
			for(int b = 0; b < lpd; b++) {
				tvark.startRow();
				tvark.addTag((b+1)+"-oji pamoka");
				for(int c= 0; c < maxClasses; c++) {
				if(TeacherSchedule[a][b][c]!= null)
				tvark.addTag(GroupSchedule[a][b][c]);
				}
				tvark.endRow();
			}
		}
		
		tvark.close();
	}		
	
	
	
	/**
	 * Writes to name under folder, or to SubjGroups.xml when name is null; each occupied slot
	 * becomes subject code, group string and student count joined by " - ".
	 */
	public void printSubjGroupsXML(String name) {
		XmlFileOut tvark;
		if(name==null) {tvark = new XmlFileOut(folder+"SubjGroups.xml");}
		else
		tvark = new XmlFileOut(folder+name);
		for(int a = 0; a < 5; a++) {
			tvark.startRow();
			tvark.addTag("");
			tvark.endRow();
			tvark.startRow();
			tvark.addTag((a+1)+"-dienis");
			tvark.endRow();
			for(int b = 0; b < lpd; b++) {
				tvark.startRow();
				tvark.addTag((b+1)+"-oji pamoka");
				for(int c= 0; c < maxClasses; c++) {
				if(TeacherSchedule[a][b][c]!= null)
				tvark.addTag(SubjectSchedule[a][b][c].getSubjCode()+" - "+GroupSchedule[a][b][c]+" - "+StudentCount[a][b][c]);
				}
				tvark.endRow();
			}
		}
		
		tvark.close();
	}		
	
	
	
	
	
	
	/**
	 * Prints teacher names per lesson up to the first empty parallel.
	 */
	public void printTeachersScreen() {
	for(int a = 0; a < 5; a++) {
		System.out.println("========================================= "+(a+1)+"-dienis ========");
		for(int b = 0; b < lpd; b++) {
			System.out.println("------------------------------ "+(b+1)+"-oji pamoka ----");
			for(int c = 0; TeacherSchedule[a][b][c]!= null; c++) {
				
				if(TeacherSchedule[a][b][c]!= null)
					System.out.print(TeacherSchedule[a][b][c].getName()+"; ");
				}
					System.out.println();
				}
			}
		}
	
	/**
	 * Matches the student by name and lists the subject code of every slot holding that student;
	 * the subdirectory folder1 must already exist, which the constructor creates before its own
	 * calls.
	 */
	public void printStudentXML(Student inStud, String folder1) {
		XmlFileOut tvark = new XmlFileOut(folder+folder1+File.separator+inStud.getName()+".xml");
		for(int day = 0; day < 5; day++) {
			tvark.startRow();
			tvark.addTag("");
			tvark.endRow();
			tvark.startRow();
			tvark.addTag((day+1)+"-dienis");
			tvark.endRow();
			for(int lesson = 0; lesson < lpd; lesson++) {
				tvark.startRow();
				tvark.addTag((lesson+1)+"-oji pamoka");
				for(int parallel= 0; parallel < maxClasses; parallel++) {
					for(int stud = 0; stud < StudentSchedule[day][lesson][parallel].length; stud++)
					{
						if(StudentSchedule[day][lesson][parallel][stud]!= null && StudentSchedule[day][lesson][parallel][stud].getName().equals(inStud.getName()))
						{ tvark.addTag(SubjectSchedule[day][lesson][parallel].getSubjCode()); }
					}
				}
				tvark.endRow();
			}
		}
		tvark.close();
	}	
	/**
	 * Parallels are bounded by the row length of StudentSchedule for that day and lesson rather
	 * than by maxClasses.
	 */
	public void printTeacherXML(Teacher inTeacher, String folder1) {
		XmlFileOut tvark = new XmlFileOut(folder+folder1+File.separator+inTeacher.getName()+".xml");
		for(int day = 0; day < 5; day++) {
			tvark.startRow();
			tvark.addTag("");
			tvark.endRow();
			tvark.startRow();
			tvark.addTag((day+1)+"-dienis");
			tvark.endRow();
			for(int lesson = 0; lesson < lpd; lesson++) {
				tvark.startRow();
				tvark.addTag((lesson+1)+"-oji pamoka");
				for(int parallel = 0; parallel < StudentSchedule[day][lesson].length; parallel++) {
					if(TeacherSchedule[day][lesson][parallel]!= null && TeacherSchedule[day][lesson][parallel].getName().equals(inTeacher.getName()))
					{
						tvark.addTag(SubjectSchedule[day][lesson][parallel].getSubjCode());
					}
				}
				tvark.endRow();
			}
		}
		tvark.close();
	}	
	
	
	
	/**
	 * Same layout as printSubjectsXML, with teacher names in place of subject codes.
	 */
	public void printTeachersXML() {
		XmlFileOut tvark = new XmlFileOut(folder+"Teachers.xml");
		for(int a = 0; a < 5; a++) {
			tvark.startRow();
			tvark.addTag("");
			tvark.endRow();
			tvark.startRow();
			tvark.addTag((a+1)+"-dienis");
			tvark.endRow();
			for(int b = 0; b < lpd; b++) {
				tvark.startRow();
				tvark.addTag((b+1)+"-oji pamoka");
				for(int c= 0; c < maxClasses; c++) {
				if(TeacherSchedule[a][b][c]!= null)
				tvark.addTag(TeacherSchedule[a][b][c].getName());
				}
				tvark.endRow();
			}
		}
		
		tvark.close();
	}
	/**
	 * Starts each slot's string with the first student's class and appends ";" and a class
	 * whenever it differs from the previous non-null student's class, so classes A, A, B, A give
	 * "A;B;A"; a slot whose first student cell is null gets null.
	 */
	public void getGroups()
	{
		String groups = null, temp=null;
		for(int day=0; day<5; day++) {
			for(int less=0; less<lpd; less++){
				for(int clas=0; clas<maxClasses; clas++){
					temp=null;
					if(StudentSchedule[day][less][clas][0] != null)
					{temp = StudentSchedule[day][less][clas][0].getKlass();}
					groups = temp; 
				for(int stud=1; stud<TL.getMaxPerGroup(); stud++){
						if(temp != null&&StudentSchedule[day][less][clas][stud]!= null)
						{
						if(!temp.equals(StudentSchedule[day][less][clas][stud].getKlass()))
						{
							temp = StudentSchedule[day][less][clas][stud].getKlass();
							groups+=";"+temp;
						}
						}
				}
					GroupSchedule[day][less][clas]=groups;
				}
			}
		}
	}
	@Override
	public Schedule clone() {
		Schedule temp = new Schedule();
			temp.teachers = teachers;
			temp.students = students;
			temp.GroupSchedule = GroupSchedule;
			temp.lpd = lpd;
			temp.maxClasses = maxClasses;
			temp.StudentCount = StudentCount;
			temp.StudentSchedule = StudentSchedule;
			temp.SubjectSchedule = SubjectSchedule;
			temp.TeacherSchedule = TeacherSchedule;
			temp.TL =TL;
			temp.placeholder = placeholder;
			temp.folder = folder;
		return temp;
	}
	/**
	 * Indexes with the point's day, lesson and parallel, so z must be a valid parallel, not the -1
	 * that findTeachWindow can return.
	 */
	public void setPlaceholder (Point point)
	{
		
		placeholder[point.getX()][point.getY()][point.getZ()] = true;
	}
	public boolean isPlaceholder (Point point)
	{
		return placeholder[point.getX()][point.getY()][point.getZ()];
	}
	public void unsetPlaceholder (Point point)
	{
		placeholder[point.getX()][point.getY()][point.getZ()] =false;
	}
	public ScheduleData getData() {
		return data;
	}
	public int getLpd() {
		return lpd;
	}
	public int getMaxClasses() {
		return maxClasses;
	}
	public String getFolder() {
		return folder;
	}
	/**
	 * Changes the path prefix for later XML writes only.
	 */
	public void setFolder(String folder) {
		this.folder = folder;
	}
}
