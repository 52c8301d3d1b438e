/*
 * Holds a 3D point with angle, tint, texture and layer ints; the given Vector3D is stored as
 * passed, and getX, getY and getZ read it on each call.
 */
import com.mascotcapsule.micro3d.v3.Vector3D;

class Waypoint{
	
	Vector3D position;
	
	int angle;
	int tint;
	int texture;
	int layer;

	Waypoint(Vector3D p, int a, int tint, int t, int layer) {
		this.position = p;
		
		this.angle = a;
		this.tint = tint;
		this.texture = t;
		this.layer = layer;
	}

	int getX(){
			return this.position.getX();
	}

	int getY(){
			return this.position.getY();
	}

	int getZ(){
			return this.position.getZ();
	}

	int getAngle(){
			return this.angle;
	}

	int getTint(){
			return this.tint;
	}

	int getTexture(){
			return this.texture;
	}

	int getLayer(){
			return this.layer;
	}


}
