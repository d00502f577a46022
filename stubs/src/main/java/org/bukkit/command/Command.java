// Stand-in for the server API: a command by its name.
package org.bukkit.command;

public class Command {

	// Variables
	private final String name;

	public Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
