/*
 * Declares the agent as a final class with no members.
 */
package com.baidu.uaq.agent;

public final class UaqAgent {
}
