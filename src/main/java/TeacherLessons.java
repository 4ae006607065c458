/**Klase skirta sukurti tvarkarasti pagal pateiktus mokytoju pamokas.    
*/
public class TeacherLessons {
	
	/**masyvas su tvarkarascio mokytoju pozicijom pagal 
	 * atitinkamą dieną, pamoką, klasę
	 */
	private Subject[][][] schedule;
	
	private String[][][]schedule1;
	/**masyvas su mokytojais iš kurių sudaroma tvarkaraštis
	 *  
	 */
	private Teacher[] teachers;
	/**masyvas saugantis dalykus iš kurių sudaroma tvarkaraštis
	 * 
	 */
	private Subject[] subjects;
	/**masyvas saugantis dalykų kiekį susumuotą  iš visų mokytojų
	 * 
	 */
	private int[] fullSubject;
	/**masyvas skirtas saugoti dalykų kiekius kurie priklausys vienam mokytojui
	 * 
	 */
	private int[] subjHours;
	/**sveikasis kintamasis skirtas sukurti bendro vienu metu pamokų resurso mokytojams
	 * 
	 */
	private int PamokosVienuMetu;
	/**sveikasis kintamasis naudojamas testavimo fazėje patikrint ar ciklai eina siūlomą kryptį
	 * 
	 */
	private int offset;
	/**statinis sveikasis kintamasis apibrėžiantis kiek pamokų per dieną kementose gali būti
	 * 
	 */
	public static int lessonsPerDay=24;
	/**masyvas saugantis dalykų kodus iš Subject klasės objektų
	 * 
	 */
	private String[] subjCodes;
	/**sveikasis kintamasis saugantis dienų kiekį tvarkaraštyje
	 * 
	 */
	private int Days;
	/**sveikasis kintamasis saugantis didžiausią klasių kiekį kemenje
	 * 
	 */
	private int maxClasses;
	/**kintamasis skirtas perduodamam objektui ScheduleData
	 * 
	 */
	private ScheduleData data;
  
      		//Metodas sukuriantis tvarkarasti pagal mokytoju pamokas ir mokytoju laisva laika.
          TeacherLessons(ScheduleData data){
        	  // Teachers and subjects are shared with data, so hour counters decremented below
        	  // also change the arrays held by data.
        	  this.data=data;
        	  teachers=data.getTeachers();
        	  subjects=data.getSubjects();
              Days=5;
              maxClasses=33;
              // The grid is indexed [day][lesson][class slot]; with 5 days, 24 lessons and 33
              // slots it holds 5*24*33 = 3960 cells.
              schedule = new Subject[Days][lessonsPerDay][maxClasses];
              // schedule1 mirrors schedule by position, holding the teacher name where schedule
              // holds the subject.
              schedule1 = new String[Days][lessonsPerDay][maxClasses];
              int teacherCount=teachers.length;
              subjCodes=data.getSubjCodes();
              fullSubject=data.getNeededHours();
              PamokosVienuMetu=0;
              offset=0;
              // Subjects are handled in array order, and each one needs data.getSubjGroups()[k]
              // placements before the next subject starts.
              for(int k=0; k<subjects.length; ++k){
            	  int TestCount=data.getSubjGroups()[k];
	            	  // This while has no braces, so its body is the whole teacher loop; if no
	            	  // teacher of subject k can use up TestCount, the loop never ends.
	            	  while(TestCount>0)
	            	  for(int i=0; i<teacherCount; ++i){
	            		  // day and lesson restart at zero for each teacher, so each free-slot
	            		  // search scans from the first day again.
	            		  int day=0;
	            		  int lesson=0;	  
	            		  for(int j=0; j<teachers[i].getSubjects().length; ++j){
	            			  // The TestCount>0 check stops placing once the needed group count is
	            			  // reached partway through a teacher's subject list.
	            			  if(teachers[i].getSubjects()[j].getSubjCode().equals(subjects[k].getSubjCode()) && TestCount>0){    
	                			boolean placed=false;
	                			// A type starting with 'e' is grouped by subject type, any other
	                			// type by equal subject; an empty type string throws here.
	                			if(subjects[k].getType().charAt(0)=='e')
	                				placed=PlaceSameGroup( j, i);
	                			else
	                				placed=PlaceSameSubj( j, i);
	                		
	                			if(placed)
	                				TestCount--;
	                			
	                			
	                			// When no parallel slot was found, the lesson goes into column 0
	                			// of the first slot where column 0 is empty.
	                			if(!placed){
	                			 
							    	// The search moves lesson by lesson, then to the next day;
							    	// once day 4, lesson 23 is reached and still full, it goes back
							    	// to day 0, lesson 0 and stops, and the lesson is not placed.
							    	while(schedule[day][lesson][0]!=null){
							    		if(lesson<lessonsPerDay-1){
							    				lesson++;
							    		 }
							    		else if(day<Days-1){
							    				day++;
							    				lesson=0;
							    		}
							    		else{
							    			if(day==Days-1 && lesson==lessonsPerDay-1){
							    		       day=0;
							    		       lesson=0;
							    		       break;
							    			}
							    		}
							    	}
							    	if(schedule[day][lesson][0]==null){
							    		// Column 0 holds the first lesson of a time slot; the
							    		// Place methods put later lessons next to it.
							    		schedule[day][lesson][0]=teachers[i].getSubjects()[j];
                                        schedule1[day][lesson][0]=teachers[i].getName();
							    		for(int subj=0; subj<fullSubject.length; ++subj){
							    		      if(teachers[i].getSubjCode()[j].equals(subjCodes[subj]))
							    		    	   fullSubject[subj]++;
							    		}
							    		teachers[i].getHours()[j]--;
							    		// Marking the teacher busy keeps the Place methods from
							    		// giving the teacher a second lesson in the same day and
							    		// lesson.
							    		teachers[i].setBusy(day,lesson); 	 
							    	}
							    	TestCount--;
	                			}
	            			  }
	            		  }
	            	  }
            	            	
              } 
              
          }
          /**Metodas skirtas sugeneruoti tvarkaraštį konkrečiai klasei
           * @param clas parametras apibrėžia klasės pavadinimą kuriai bus sudarinėjamas tvarkaraštis
           */
          public void ScheduleClass(String clas){
        	  for(int subj=0;subj<subjects.length;++subj){
        		  
        	  }
          }
	/**metodas atsakingas uz patogiausia ir minimaliai trukdančia vieta sudeti mokytojo senesnei pamokai
	 * @param teachSubjCount mokytojo dalykų masyvo indeksas
	 * @param i mokytojo indeksas mokytojų masyve
	 */
	public boolean  PlaceSameSubj(int teachSubjCount,int i) {
		// flag stays true after the first placement, and the scan goes on, so one call can place
		// several lessons while hours remain.
		boolean flag=false;
		for(int inday=0; inday<Days; ++inday){
			for(int inlesson=0; inlesson<lessonsPerDay; ++inlesson){
				for(int inclass=0; inclass<maxClasses; ++inclass){
			if(schedule[inday][inlesson][inclass]!=null && compareSubj(inday,inlesson,inclass,i,teachSubjCount)){
			// The hours check stops placement once the teacher's hours for this subject reach
			// zero.
			if(!(teachers[i].isBusy(inday, inlesson))&& teachers[i].getHours()[teachSubjCount]>0){
				if(inclass+1<maxClasses && schedule[inday][inlesson][inclass+1]==null){                            
					   for(int subj=0; subj<fullSubject.length; ++subj){
						      if(teachers[i].getSubjCode()[teachSubjCount].equals(subjCodes[subj]))
						    	   fullSubject[subj]++;
					   }
					   schedule[inday][inlesson][inclass+1]=teachers[i].getSubjects()[teachSubjCount];
                       schedule1[inday][inlesson][inclass+1]=teachers[i].getName();
					   teachers[i].setBusy(inday, inlesson);
					   teachers[i].getHours()[teachSubjCount]--;
					   flag=true;
				   }
				else if(inclass!=0 && schedule[inday][inlesson][inclass-1]==null){
					  for(int subj=0; subj<fullSubject.length; ++subj){
						      if(teachers[i].getSubjCode()[teachSubjCount].equals(subjCodes[subj]))
						    	   fullSubject[subj]++;
					   }
					   schedule[inday][inlesson][inclass-1]=teachers[i].getSubjects()[teachSubjCount];
                       schedule1[inday][inlesson][inclass-1]=teachers[i].getName();
					   teachers[i].setBusy(inday, inlesson);
					   teachers[i].getHours()[teachSubjCount]--;
					   flag=true;
				}				
					 }
				}
			
		
				}
			}
		}
		return flag;
	}
	/**metodas kuris grazina true jei dvi klases tvarkarascio langeliai priklauso tam paciam dalykui, false kitais atvejais
	 * @param day indeksas tvarkarascio dienu masyve
	 * @param lesson indeksas tvarkarascio pamoku kiekio masyve
	 * @param clas indeksas klasiu kiekio masyve
	 * @param teacher indeksas mokytoju kiekio masyve tvarkarastyje
	 * @param teachSubjCount indeksas mokytojo dalyku masyve
	 * @return flag-boleanas
	 */
	public boolean compareSubj(int day, int lesson, int clas,int teacher,int teachSubjCount) {
		boolean flag=false;
		for(int i=0;i<teachers.length;++i){
			 for(int j=0 ;j<teachers[i].getSubjCode().length ;++j){
			if( schedule[day][lesson][clas].equals(teachers[i].getSubjects()[j]) && teachers[teacher].getSubjects()[teachSubjCount].equals(teachers[i].getSubjects()[j]))
				flag=true;
		}

			}
		return flag;
	}

	
	/**metodas atsakingas uz patogiausia ir minimaliai trukdančia vieta sudeti mokytojo pamokai kai yra tokio paties tipo dalys
	 * @param teachSubjCount mokytojo dalykų masyvo indeksas
	 * @param i mokytojo indeksas
	 * @return flag-boleanas
	 */
	public boolean  PlaceSameGroup(int teachSubjCount,int i) {
		// Same scan as PlaceSameSubj, but a cell matches by type.
		boolean flag=false;
		for(int inday=0; inday<Days; ++inday){
			for(int inlesson=0; inlesson<lessonsPerDay; ++inlesson){
				for(int inclass=0; inclass<maxClasses; ++inclass){
				if(schedule[inday][inlesson][inclass]!=null && compareType(inday,inlesson,inclass,i,teachSubjCount)){
					if(!(teachers[i].isBusy(inday, inlesson)) && teachers[i].getHours()[teachSubjCount]>0){
					if(inclass+1<maxClasses && schedule[inday][inlesson][inclass+1]==null){                            
						   for(int subj=0; subj<fullSubject.length; ++subj){
							      if(teachers[i].getSubjCode()[teachSubjCount].equals(subjCodes[subj]))
							    	   fullSubject[subj]++;
						   }
						   schedule[inday][inlesson][inclass+1]=teachers[i].getSubjects()[teachSubjCount];
						   schedule1[inday][inlesson][inclass+1]=teachers[i].getName();
						   teachers[i].setBusy(inday, inlesson);
						   teachers[i].getHours()[teachSubjCount]--;
						   flag=true;
					   }
					else if(inclass!=0 && schedule[inday][inlesson][inclass-1]==null){
						  for(int subj=0; subj<fullSubject.length; ++subj){
							      if(teachers[i].getSubjCode()[teachSubjCount].equals(subjCodes[subj]))
							    	   fullSubject[subj]++;
						   }
						   schedule[inday][inlesson][inclass-1]=teachers[i].getSubjects()[teachSubjCount];
						   schedule1[inday][inlesson][inclass-1]=teachers[i].getName();
						   teachers[i].setBusy(inday, inlesson);
						   teachers[i].getHours()[teachSubjCount]--;
						   flag=true;
					}
					
						}
					}
				
			
					}
				}
			}
		return flag;
	}
	/**metodas kuris grazina true jei  klasės tvarkarascio langeliai ir teacherSubjCount paciam dalykui su pakeistais skaiciais
	 * @param day indeksas tvarkarascio dienu masyve
	 * @param lesson indeksas tvarkarascio pamoku kiekio masyve
	 * @param clas indeksas klasiu kiekio masyve
	 * @param teacher indeksas mokytoju kiekio masyve tvarkarastyje
	 * @param teachSubjCount indeksas mokytojo dalyku masyve
	 * @return flag-boleanas
	 */
	public boolean compareType(int day, int lesson, int clas,int teacher,int teachSubjCount) {
		boolean flag=false;
   		for(int i=0;i<teachers.length;++i){
			 for(int j=0 ;j<teachers[i].getSubjCode().length ;++j){
			if( schedule[day][lesson][clas].getSubjCode().equals( teachers[i].getSubjCode()[j]) && teachers[teacher].getSubjects()[teachSubjCount].getType().equals(teachers[i].getSubjects()[j].getType()) )
				flag=true;
		}

			}
		return flag;
	}
	/**Metodas skirtas sudeti mokytojo pamoka i tvarkaraščius
	 * @param i mokytojo numeris mokytoju skaičiaus masyve
	 * @param day tvarkaraščio eilutės kintamasis
	 * @param lesson tvarkaraščio stulpelio kintamasis
	 * @param teachSubjCount mokytojo dalykų kiekio masyvas
	 */
	public void PlaceTeacher(int i,int day, int lesson,int teachSubjCount){

		// The column is PamokosVienuMetu, which only testParalel advances; subjHours are the
		// teacher's hours per subject.
		subjHours=teachers[i].getHours();
		if(!(teachers[i].isBusy(day, lesson)) && schedule[day][lesson][PamokosVienuMetu]==null && subjHours[teachSubjCount]!=0){                            
				   for(int subj=0; subj<fullSubject.length; ++subj){
					      if(teachers[i].getSubjCode()[teachSubjCount].equals(subjCodes[subj]))
					    		  fullSubject[subj]++;
				   }
				   schedule[day][lesson][PamokosVienuMetu]=teachers[i].getSubjects()[teachSubjCount];
				   schedule1[day][lesson][PamokosVienuMetu]=teachers[i].getName();
				   teachers[i].setBusy(day, lesson);
				   subjHours[teachSubjCount]--;
			   }
		
	
	}
	/**metodas skirtas testavimo metu sekti ciklu eiga
	 * @param day tvarkaraštio dienų kintamasis
	 * @param lesson tvarkaraščio pamokų kintamasis
	 */
		public void testParalel(int day,int lesson){
		// offset counts calls made on the last day.
		if(day+1==Days){
			offset++;
		}
		
			// PamokosVienuMetu moves to the next column only after the last lesson of the last
			// day, i.e. once per full pass over the grid.
			if(lesson+1==lessonsPerDay && (day+1==Days)){
				PamokosVienuMetu++;
			}
			
		}
		public String[][][] getSchedule1(){
			return schedule1;
		}
		/**gražina ScheduleData klases planą
		 * @return data ScheduleData tipo kintamasis
		 */
		public ScheduleData getData(){
			return data;
		}
		/**grąžina tvarkaraščio masyvą Subject tipo objektams
		 * @return schedule tvarkaraššio matricos masyvas Subject class tipo
		 */
		public Subject[][][] getSchedule() {
			return schedule;
		}
	
}
