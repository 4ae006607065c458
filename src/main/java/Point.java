import java.io.Serializable;

/**
 * A place in the timetable: x is the day, y the lesson and z the parallel (room). Point() is
 * (-1,-1,-1), and a point with any coordinate at -1 is no place at all.
 */
public class Point implements Serializable {

	private static final long serialVersionUID = 3318476252791543320L;
	private int x;
	private int y;
	private int z;

	Point() {
		this(-1, -1, -1);
	}

	Point(int x, int y, int z) {
		setPoint(x, y, z);
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public void setZ(int z) {
		this.z = z;
	}

	/**
	 * Sets all three coordinates at once; setZ changes only the parallel.
	 */
	public void setPoint(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * Only -1 marks an unset coordinate, so other negative values still count as a point.
	 */
	public boolean isPoint() {
		return x != -1 && y != -1 && z != -1;
	}
}
