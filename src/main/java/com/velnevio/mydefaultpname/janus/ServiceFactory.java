/*
 * Provider whose kind selects what get builds: 0 gives a new JanusContext and any other value a
 * new JanusLabelStore. Each call builds from the Context the wrapped provider yields.
 */
package com.velnevio.mydefaultpname.janus;

import android.content.Context;

import app.inject.DependencyProvider;

public final class ServiceFactory implements DependencyProvider
{
    public final int kind;
    public final DependencyProvider provider;

    public ServiceFactory(DependencyProvider dependencyProvider, int n) {
        this.kind = n;
        this.provider = dependencyProvider;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new JanusContext((Context)this.provider.get());
        }
        return new JanusLabelStore((Context)this.provider.get());
    }
}
