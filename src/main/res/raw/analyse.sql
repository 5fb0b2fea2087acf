CREATE TABLE membre (
   IDmembre INTEGER,
   contact TEXT,
   date TEXT,
   etat INTEGER,
   mail TEXT,
   nom TEXT,
   parrain TEXT,
   password TEXT,
   pf TEXT,
   pseudo TEXT,
   solde INTEGER,
   soldecontribution INTEGER,
   soldedon INTEGER,
   vip INTEGER,
   sync INTEGER,
   detailsync TEXT
);
