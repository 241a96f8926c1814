package org.fourthline.cling.android;

import org.jupnp.UpnpService;

/**
 * Stand-in for Cling's AndroidUpnpService (Cling is served by no registry): the binder interface
 * of AndroidUpnpServiceImpl. It hands out the running jUPnP service. Own code.
 */
public interface AndroidUpnpService {
    UpnpService get();
}
