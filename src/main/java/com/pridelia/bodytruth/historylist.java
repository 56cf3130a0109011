package com.pridelia.bodytruth;

/**
 * The saved results of every tool: list opened with no intActivityID.
 */
public class historylist extends list {
}
