package dream.villa.dslr.camera.CameraController;

/** Exception to indicate an error when communicating with a camera.
 */
public class CameraControllerException extends Exception {
	/**
	 * Fixed serialization id so serialized instances stay compatible across builds of this class.
	 */
	private static final long serialVersionUID = 7904697847749213106L;

}
