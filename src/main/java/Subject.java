/*
 * A plain holder for a subject's code, type and maximum hours. Its nr field is the index into each
 * student's hours array, and subjects whose type is "but" are placed before the others.
 */
import java.io.Serializable;

public class Subject implements Serializable {
	
	private static final long serialVersionUID = 5693195019326358034L;
	private String subjCode="";
	private String type="";
	private int maxSubjHours=0;
	private int nr;

	
	public int getNr() {
		return nr;
	}
	public void setNr(int nr) {
		this.nr = nr;
	}
	Subject(){
		
	}
	public int getMaxSubjHours() {
		return maxSubjHours;
	}
	public void setMaxSubjHours(int maxSubjHours) {
		this.maxSubjHours = maxSubjHours;
	}
	public String getSubjCode() {
		return subjCode;
	}
	public void setSubjCode(String subjCode) {
		this.subjCode = subjCode;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}
