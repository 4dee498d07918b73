/**
 * Runs a save through FileManager under the name testingabc.
 */
public class Tester {
	
	public static void main(String[] args) throws Exception {
		
		FileManager.save("testingabc");
		
	}
	
}
