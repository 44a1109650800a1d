-- Two-state fields are stored as '1'/'0'.
create table t_hcdm_coefficienttab (
    fid bigint primary key,
    fname varchar(255),
    fstatus char(1),
    fenable char(1),
    fhasmodifyingcoef char(1),
    flatestcoefnum int
);

create table t_hcdm_coefficient (
    fid bigint primary key,
    fboid bigint,
    fname varchar(255),
    fcoefficienttabid bigint,
    fstatus char(1),
    fenable char(1),
    fismodify char(1),
    fiscurrentversion char(1),
    fbsed date,
    fbsled date
);

create table t_hcdm_salarystandard (
    fid bigint primary key,
    fboid bigint,
    fname varchar(255),
    fbsed date,
    fbsled date
);
