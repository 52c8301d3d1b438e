/**
 * Holds one boxer's number, name and stat values. The positional constructor sets them and plain
 * getters read them back. The fields are public, so callers can also change them directly.
 */
class BoxerInfo {

	public int boxerNumber;

	public String firstName;
	public String lastName;

	public int strength;
	public int speed;
	public int power;
	public int stamina;
	public int defense;
	public int chin;
	public int reach;
	public int weight;
	public int height;

	/**
	 * Arguments come in the order number, first name, last name, strength, speed, power, stamina,
	 * defense, chin, reach, weight, height; every stat is an int, so two swapped arguments still
	 * compile.
	 */
	BoxerInfo(
    	  	int bi,
      		String fn,
			String ln,
			int sr,
      		int se,
			int po,
			int st,
			int df,
			int ch,
			int rc,
			int wg,
			int ht
			) {
        this.boxerNumber = bi;
        this.firstName = fn;
        this.lastName = ln;
        this.strength = sr;
        this.speed = se;
        this.stamina = st;
        this.power = po;
        this.defense = df;
        this.chin = ch;
        this.reach = rc;
        this.weight = wg;
        this.height = ht;
	}

	public String getFirstName(){
		return this.firstName;
	}

	public String getLastName(){
		return this.lastName;
	}

	public int getStrength(){
		return this.strength;
	}

	public int getSpeed(){
		return this.speed;
	}

	public int getStamina(){
		return this.stamina;
	}
	public int getPower(){
		return this.power;
	}

	public int getDefense(){
		return this.defense;
	}

	public int getChin(){
		return this.chin;
	}

	public int getHeight(){
		return this.height;
	}

	public int getReach(){
		return this.reach;
	}

	public int getWeight(){
		return this.weight;
	}

	public int getBoxerNumber(){
		return this.boxerNumber;
	}

}
