package com.garviza.app.arch.di;

/**
 * {@link ObjectProvider} implementation is responsible for creating particular components implementations
 * with dependencies that are inject-able into the particular component.
 *
 *
 */
public abstract class ObjectProvider {

    /**
     * Holder of dependencies that can be used to create particular components implementations
     */
    protected Director director;

    /**
     * Registers {@link Director} that will be used to create particular components implementations
     * @param director  director instance
     */
    public void setDirector(Director director) {
        // Not checked for null; a null director makes getAppComponents() throw again.
        this.director = director;
    }

    /**
     * @return {@link AppComponents} that can be used to reach top-level components that are available
     * for all app parts.
     */
    protected AppComponents getAppComponents() {
        // Fails fast when the provider is used before setDirector() gives it a director.
        if (director == null) {
            throw new IllegalStateException("this ObjectProvider is not registered.");
        }
        return director.getAppComponents();
    }
}
