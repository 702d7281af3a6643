/*
 * Declares an empty class whose instances carry no data beyond their type.
 */
package legato.com.events;

public class DataUpdateEvent {
}
