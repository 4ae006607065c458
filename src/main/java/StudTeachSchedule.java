import java.io.Serializable;

/**
 * Timetable built greedily in the constructor; every grid is indexed [day 0..4][lesson
 * 0..lpd-1][room 0..classCount-1], and the student grid adds a seat index up to maxPerGroup.
 */
public class StudTeachSchedule implements Serializable {
	
	private static final long serialVersionUID = 7759427429188522370L;
	private Teacher[] teachers;
	private Subject[] subjects;
	private Student[] students;
	private ScheduleData data;
	private Teacher[][][] TeacherSchedule;
	
	private Student[][][][] StudentSchedule;
	private Subject[][][] SubjectSchedule;
	private String[][][] GroupSchedule;
	private boolean[][][] placeholder;
	private int[][][] StudentCount;
	private int teacher;
 	private int lpd; 
 	/**
 	 * Overwritten by maxClass in the constructor.
 	 */
 	private int classCount=60;
 	private int maxPerGroup=30;
 	private int[] group;
 	private int count;
	
 	


/**
 * Uþpildomas pamokø tvarkaraðtis.
 *
 */
	StudTeachSchedule(ScheduleData dataIn, int lpd, int maxClass){
		
		
		//Suformuojama visa tvarkaraðèio struktûra.
		
		classCount=maxClass;
		this.lpd=lpd;
		data = dataIn;
		teachers = data.getTeachers();
		subjects = data.getSubjects();
		students = data.getStudents();
		// Five days are fixed here and by the day<4 checks in PlaceSubj.
		TeacherSchedule = new Teacher[5][lpd][classCount];
		StudentSchedule= new Student[5][lpd][classCount][maxPerGroup];
		SubjectSchedule= new Subject[5][lpd][classCount];
		GroupSchedule= new String[5][lpd][classCount];
		StudentCount= new int[5][lpd][classCount];
		placeholder= new boolean[5][lpd][classCount];
		{
			/**
			 * Pirmiausia iðdëstomi "but" tipo dalykai, vëliau visi kiti.
			 */
			for (int i=0; i<subjects.length; i++){
				// "but" subjects are placed first so they get the free slots before the others.
				if(subjects[i].getType().equals("but")){
					/**
					 * Funkcija skirta iðdalinti visiems konkreèios pamokos dalyviams valandø sàraðà, automatiðkai apimant 
					 * atitinkamø kabinetø ir mokytojø surinkimus.
					 */
					PlaceSubj(i);
				}
			}
			for (int i=0; i<subjects.length; i++){
				if(!subjects[i].getType().equals("but")){
					PlaceSubj(i);
				}

			}
			//Iðvedami dalykai, kuriø valandos liko neiðdëstytos.
			for (int i=0; i<subjects.length; i++){
				// Any subject whose student hours are not fully used up is only reported;
				// construction still completes.
				if(hoursLeft(subjects[i])==0){
				}
				else{
					System.out.println("Failure on: "+ i+";");
				}
			}
			
		}
	}

/**
 * Walks day, then lesson, then room for one subject until no student has hours left in it. After
 * 5*lpd*classCount steps it warns once and restarts the count; after 10*lpd*classCount more it
 * ends the JVM.
 */
public void PlaceSubj(int i){
	
	//Kontroliuojame, kad nebûtø bandoma ði procedûra atlikti amþinai.
	
	int iterations=0;
	boolean iter=false;
	int parallel=0;
	
	//Diskreèio pamokø sàraðo (tvarkaraðèio) koordinatës.
	
	int day=0;
	int lesson=0;

	//Tol kol iðnaudojamos visos nurodytos valandos.

	while(!isSubjOver(subjects[i])){
		
	iterations++;
	
	//Jei kilo problemø dël tam tikros prieinamø dëstytojø trûkumo
	
		if (iterations>5*lpd*classCount && !iter){
			System.out.println(subjects[i].getSubjCode()+" - subject has not enough teachers");
			System.out.println(classCount+" - available Rooms "+ lpd + " - Lessons Per day");
			iter=true;
			iterations=0;
		}
	//Jei dar ir po to procedûra nepagerëjo, nutraukiama.
		if (iterations>10*lpd*classCount && iter){
			System.exit(1);
		}
	//Tikrinama, ar dar nëra tuo paèiu metu suformuota pamoka.
	
		if(isBusy(day,lesson,parallel))
		{
		//Patikrinama, ar yra kur dëti pamokas
			if (parallel<classCount-1)
				parallel++;
			// Once the last room has been checked too the search moves to the next day; after day 4
			// it moves to the next lesson, and stays on the last lesson once it gets there.
			else if (parallel==classCount-1 && !isSubjOver(subjects[i]))
			{
		//Nuo kabineto numerio visada pradedamas tikrinimas.
		
				parallel=0;
		//Kitas dalykas susijæs su dienø pokyèiø tikrinimu
		
				if(day<4){
					day++;
				}
				else
				{
		//Jei jau ne vienà kartà visas tvarkaraðtis bus perbëgtas, pereinama prie pamokø pokyèio
		
					day=0;
					if(lesson<lpd-1)
						lesson++;
				}
			}
		}
		else
		{
//Jei visi kriterijai atitinka - pagaliau randama konkreti pamoka, kuri galima dëti.
			boolean minusFlag=true;
	
	//Diskreèiame tvarkaraðèiui nustatyti dalyviø, t.y. mokiniø grupë ir atskirai mokytojas
	
			boolean flag1=CollectStudGroup(subjects[i], day, lesson);
			// Both searches mutate state, so a failure on either side must be undone by the
			// rollback below.
			boolean flag = FindFreeTeacher(subjects[i], day, lesson);
		
			// Forces both flags to the same value, so the placement and rollback branches are
			// exclusive.
			if (!flag)
				flag1=false;
			if (!flag1)
				flag = false;
	
	// funkcijos nelaisva pamoka gráþina reikðmæ false
	// funkcijos laisva pamoka gráþina reikðmæ true
	
	// Jei galima sudëti pamokas
	
			if(flag && flag1)
			{
	// Visoms mokiniø grupës dalyviø klasëms pamokos uþpildomos
	
				for (int j=0; j<group.length; j++)
				{
					// After the first -1 every later seat is stored as null, even if a student
					// index follows it.
					if (group[j]!=-1 && minusFlag)
					{
						StudentSchedule[day][lesson][parallel][j]= students[group[j]];
					}
					//Jei studentø grupëje ankstesne operacija eliminavo koká nors studentù, nebelieka æmoniø, atliekama likusiø uþpildymo tuðèiomis klasëmis operacija.
					else
					{
						StudentSchedule[day][lesson][parallel][j]=null;
						minusFlag=false;
					}
				}
				
				setBusy(day, lesson, parallel);
	// nustatomas darbas ir mokytojui
		
				TeacherSchedule[day][lesson][parallel]=teachers[teacher];
				SubjectSchedule[day][lesson][parallel]=subjects[i];
				StudentCount[day][lesson][parallel]=count;
			}
	
	//Jei nerandama tinkamo, lankstaus kabineto nedidelei mokiniø grupei suformuoti, operacionalizuojami imtø klasiø priskyrimai, mokytojas grieþta á originalià pozicijà.
	
			if (!flag && !flag1)
			{
				// teacher is -1 when no teacher was found, and unsetTeacher would index out of
				// range then.
				if (!(teacher==-1))
				{
	//Mokytojai skiriamos pamokos originaliai pozicijai matricoje atstatomos.
	
					unsetTeacher(subjects[i], day, lesson);
				}
	//Grupinës uþregistruotø studentø valandos skyrimas nutraukiamas, pamokos pradinë pozicija atstatoma.
	
				unsetGroup(subjects[i], day, lesson);
				
				if(!isSubjOver(subjects[i]))
				{
					parallel=0;
					// Unlike the busy branch, the failure path wraps the lesson back to 0 after
					// the last lesson.
					if(day<4)
						day++;
					else
					{
						day=0;
						if(lesson<lpd-1)
							lesson++;
						else
							lesson=0;
					}
				}
			}
			
		}
	}
	
}

/**
 * Kadangi pirmiausiai bûtina suformuoti tam tikros pamokos dalyviø sàraðà (mokiniù grupæ ir mokytojà),
 * tad pradëta nuo ðios funkcijos.
 * 
 */



public boolean CollectStudGroup(Subject subj, int day, int lesson){
	
	// Returns true when at least one student was seated; otherwise the caller rolls back.
	boolean ret=false;
	count=0;
	int tempCount=0;
	int groupCount=0;
	boolean flag=true;
	

	boolean testOver=false;
	String temp=null;
	String[] klasses;
	klasses = new String[maxPerGroup];
	group=new int[maxPerGroup];
	//Kadangi mokiniø grupë priklausomai nuo po darbo uþsiimanèiø mokiniø skaièiaus gali 
	//atitinkamai skirtis, standartinë grupës reikðmë -1 priskiriama tuðèiai pamokai þymëti.
	
	for (int i=0; i<group.length ; i++){
		group[i]=-1;
	}
	
	for (int i=0; i<students.length ; i++){
		
		// Picks students who still need the subject and are free at that time, up to maxPerGroup
		// seats. Each chosen student is marked busy and loses one hour.
		if (students[i].getHours()[subj.getNr()]>0 && !students[i].isBusy(day, lesson) && count<maxPerGroup && tempCount<maxPerGroup)
		{
			//Jei grupë daugiau nei 17 studentø ir turi vienur uþsiregistravusiø ne tik vienos Klases studentø
			if(count>17&&groupCount<=2&&temp!=null&&!temp.equals(students[i].getKlass()) || testOver)
			{
				group[tempCount]=-1;
				tempCount++;
				flag=false;
			}
		
			else
			{
				group[count]=i;
				klasses[count]=students[i].getKlass();
				count++;
				ret=true;
				
				//Æymima ore, kuri panaudota ir sumaþina laisvø valandø likutis
				
				tempCount++;
				students[i].setBusy(day, lesson);
				students[i].getHours()[subj.getNr()]--;
				
				testOver=isSubjOver(subj);
	
			}
			if(temp==null){
				temp = students[i].getKlass();
				groupCount=1;
			}
			if(temp!=null&&!temp.equals(students[i].getKlass())&&flag)
			{
				temp = students[i].getKlass();
				groupCount++;
			}

		}
		else
		{
			// Once the subject is used up, free students take -1 filler seats.
			if(tempCount<maxPerGroup && isSubjOver(subj) && !students[i].isBusy(day, lesson))
			{
				group[tempCount]=-1;
				tempCount++;
			}
		}
		
		}
	return ret;
}
/**
 * Grupes mokiniams atlaisvinamas laikas ir grazinamos dalyko valandos.
 * @param subj apie pamokà
 */
public void unsetGroup(Subject subj, int day, int lesson){
	// Gives back the busy mark and one hour only for real seats.
	for (int i=0; i< group.length; i++){
		if(group[i]!=-1)
			students[group[i]].unsetBusy(day, lesson);
		if(group[i]!=-1)
			students[group[i]].getHours()[subj.getNr()]++;
			}
}

/**
 * Mokytojui grazinamos dalyko valandos ir atlaisvinamas laikas.
 * 
 * @param subj - struktûrai, nusakanèiai apie kalbamà dalykà
 * @param day - dienai
 * @param lesson - pamokai
 */
public void unsetTeacher(Subject subj, int day, int lesson){
		// Matches by subject code; each match gives back an hour and frees the slot.
		for (int i=0; i< teachers[teacher].getSubjects().length; i++){
			if(teachers[teacher].getSubjects()[i].getSubjCode().equals(subj.getSubjCode())){
				teachers[teacher].getHours()[i]++;
				teachers[teacher].unsetBusy(day, lesson);
			}
		}
}
public boolean isFullGroup(Subject subj, String group){
	boolean ret=true;
	for (int i=0; i< students.length; i++){
		// False as soon as any student of the class has no hours left in the subject.
		if(students[i].getKlass().equals(group) && students[i].getHours()[subj.getNr()]==0){
			ret=false;
		}
	}
	return ret;
}
/**
 * Tikrinama, ar visø mokiniø ðio dalyko valandos jau iðdëstytos.
 * @param subj dalykas
 */
public boolean isSubjOver(Subject subj){
	// True when no student has hours left in the subject; with no students at all it is also true.
	boolean ret=true;
	for (int i=0; i<students.length; i++){
		int temp=students[i].getHours()[subj.getNr()];
		if (temp>0){
			ret=false;
		}
	}
	return ret;
}

/**
 * Tikrinama, ar yra laisvø mokytojø tuo paèiu metu kabinete, ar yra kas reikiamo to nurodyto dalyko tø laisvø valandø.
 * @param subject dalykas
 * @param day diena
 * @param lesson pamoka
 */
public boolean FindFreeTeacher(Subject subject, int day, int lesson){
	boolean ret=false;
	teacher=-1;
	// Takes the first free teacher with hours left in a matching subject, marks them busy and
	// takes one hour. The ret check stops further teachers from also being charged.
	for (int i=0; i< teachers.length; i++){
		if(teachers[i].isBusy(day, lesson))
		{
			continue;
		}
		else{
			for (int j=0; j< teachers[i].getSubjects().length; j++){
				if(teachers[i].getSubjects()[j].getSubjCode().equals(subject.getSubjCode()) && teachers[i].getHours()[j]>0 && !ret){
					teacher=i;

					teachers[i].setBusy(day, lesson);
					teachers[i].getHours()[j]--;
					ret=true;
					
				}
			}
		}
	}	
	return ret;
}

/**
 * Grazinama visu mokiniu likusiu dalyko valandu suma.
 * @param subj dalykas
 */
	public int hoursLeft(Subject subj){
		int ret=0;
		for (int i=0; i<students.length; i++){
		int temp=students[i].getHours()[subj.getNr()];
		if (temp>0){
			ret=ret+temp;
		}
		}
		return ret;
	}
	
	

	public String[][][] getGroupSchedule() {
		return GroupSchedule;
	}

	public int getLpd() {
		return lpd;
	}

	public int[][][] getStudentCount() {
		return StudentCount;
	}

	public Student[][][][] getStudentSchedule() {
		return StudentSchedule;
	}

	public Subject[][][] getSubjectSchedule() {
		return SubjectSchedule;
	}

	public Teacher[][][] getTeacherSchedule() {
		return TeacherSchedule;
	}
	/**
	 * The third index is the room.
	 */
	public boolean isBusy(int day,int lesson, int parallel) {
		return placeholder[day][lesson][parallel];
	}
	public void setBusy(int day,int lesson, int parallel) {
		placeholder[day][lesson][parallel] = true;
	}
	public int getMaxPerGroup() {
		return maxPerGroup;
	}
	public boolean[][][] getPlaceholder()
	{
		return placeholder;
	}
	
	}
