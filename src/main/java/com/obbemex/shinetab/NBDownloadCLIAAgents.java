package com.obbemex.shinetab;

/**
 * CLIA download: logs in with the CLIA's portal login and saves the team's policies, with an
 * agency row per agent code, into AgencyMasterCLIA, FamilyMasterCLIA, FamilyMemberMasterCLIA and
 * PoliciesCLIA ("Option" NB or NBFUP).
 */
public class NBDownloadCLIAAgents extends NBDownloadSaveNewPortalNB {
    {
        // A non-empty suffix sends every table write to the *CLIA tables and switches the login
        // role and the search headers to CLIA.
        sfx = "CLIA";
    }
}
