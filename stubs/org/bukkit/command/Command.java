// Stand-in for the Bukkit API, which no registry here serves: the command being run.
package org.bukkit.command;

public class Command {
}
