/*
 * Creating an instance calls fillContainer, whose body is empty, so nothing is stored.
 */
package de.dorraria.ifc.ibk.ifcContainer;

public class ContainerCreator {
	public ContainerCreator(){
		fillContainer();
	}
	private void fillContainer(){
		
	}
	
}
