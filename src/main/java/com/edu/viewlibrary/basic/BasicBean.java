package com.edu.viewlibrary.basic;

import java.io.Serializable;

/**
 * Base of every bean that the list models and presenters carry.
 */
public class BasicBean implements Serializable
{
}
