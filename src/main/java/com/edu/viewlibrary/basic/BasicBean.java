package com.edu.viewlibrary.basic;

/**
 * Base of every bean that the list models and presenters carry.
 */
public class BasicBean
{
}
