import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class TeacherLessonsTest {

	@Test
	public void everyTeacherHasANamedLesson() {
		ScheduleData data = new ScheduleData(ScheduleDataTest.SAMPLE);
		TeacherLessons lessons = new TeacherLessons(data);
		assertSame(data, lessons.getData());
		Subject[][][] schedule = lessons.getSchedule();
		String[][][] names = lessons.getSchedule1();
		for (Teacher teacher : data.getTeachers()) {
			boolean placed = false;
			for (int day = 0; day < schedule.length; day++) {
				for (int lesson = 0; lesson < schedule[day].length; lesson++) {
					for (int c = 0; c < schedule[day][lesson].length; c++) {
						placed |= teacher.getName().equals(names[day][lesson][c])
								&& Arrays.asList(teacher.getSubjCode()).contains(schedule[day][lesson][c].getSubjCode());
					}
				}
			}
			assertTrue(teacher.getName(), placed);
		}
		for (int day = 0; day < schedule.length; day++) {
			for (int lesson = 0; lesson < schedule[day].length; lesson++) {
				boolean elective = false;
				boolean other = false;
				for (int c = 0; c < schedule[day][lesson].length; c++) {
					if (schedule[day][lesson][c] != null) {
						assertNotNull(day + " " + lesson + " " + c, names[day][lesson][c]);
						elective |= schedule[day][lesson][c].getType().startsWith("e");
						other |= !schedule[day][lesson][c].getType().startsWith("e");
					}
				}
				assertFalse(day + " " + lesson, elective && other);
			}
		}
	}
}
