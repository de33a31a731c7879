package uk.ac.ed.inf.hase.engine.entities;

/**
 * An icon placed on the project's drawing.
 */
public class HEntityIcon extends HEntity
{
}
